package com.brirora.shop

/** Lands shared sale records not already mirrored (those whose id is not in [known]).
 *  `ingestSale` returns -1 when the sale is not stored; its lines and movements are skipped then.
 *  Each landed sale also logs its movements via [ShopRepository.ingestSaleMovements]. */
private suspend fun ShopRepository.applyBooksSales(docs: List<Pair<String, Map<String, Any>>>, known: Set<String>) {
    for ((billId, m) in docs) {
        if (billId in known) continue
        // Missing or unreadable numbers and strings fall back to 0, 0.0 or "" rather than skipping
        // the record.
        val billNo = m["billNumber"].asBookCount() ?: 0L
        val createdAt = m["createdAt"].asBookCount() ?: 0L
        val total = m["total"].asBookMoney() ?: 0.0
        // A missing or unrecognised payment mode name lands as CASH.
        val mode = PaymentMode.entries.find { it.name == m["paymentMode"] } ?: PaymentMode.CASH
        val customerId = m["customerId"] as? String
        // itemCount comes from the record itself, not from the size of the items list.
        val itemCount = (m["itemCount"].asBookCount() ?: 0L).toInt()
        val soldByUid = m["soldByUid"] as? String ?: ""
        val soldByName = m["soldByName"] as? String ?: ""
        val prefix = m["billPrefix"] as? String ?: ""
        // Discount is not read from the record and is stored as 0.0, as is each line's costPrice.
        val sale = Sale(
            id = billId, billNumber = billNo, createdAt = createdAt, total = total, discount = 0.0,
            paymentMode = mode, customerId = customerId, itemCount = itemCount,
            soldByUid = soldByUid, soldByName = soldByName, billPrefix = prefix,
        )
        val saleRowId = db.sales().ingestSale(sale)
        if (saleRowId == -1L) continue
        // A non-list items field or non-map entries are dropped, so the sale lands with fewer or
        // no lines.
        val rawItems = (m["items"] as? List<*>)?.filterIsInstance<Map<*, *>>() ?: emptyList()
        val items = rawItems.map { it ->
            SaleItem(
                billId = billId,
                productId = it["productId"] as? String,
                name = it["name"] as? String ?: "",
                unitType = Books.decodeUnitType(it["unitType"]),
                quantity = it["quantity"].asBookCount() ?: 0L,
                price = it["price"].asBookMoney() ?: 0.0,
                costPrice = 0.0,
            )
        }
        db.sales().ingestItems(items)
        // Ledger movements are derived from the raw line maps of the landed sale.
        ingestSaleMovements(sourceBillId = billId, sale = sale, items = rawItems)
    }
}
