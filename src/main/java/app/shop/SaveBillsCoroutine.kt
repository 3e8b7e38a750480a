/*
 * Writes remote bill records into the local database, skipping ids already present. Each bill map
 * becomes a BillBase; only when its insert succeeds are its line maps turned into SaleLine rows
 * and passed on for sale movements.
 */
package app.shop

private suspend fun saveBills(
    bills: List<Pair<String, Map<String, Any?>>>,
    existingIds: Set<String>,
    repository: ShopRepository
) {
    // Missing numbers default to 0, an unknown paymentMode to CASH, and costTotal is always stored
    // as 0.0.
    bills.filter { it.first !in existingIds }.forEach { (billId, sale) ->
        val base = BillBase(
            billId = billId,
            billNumber = asLong(sale["billNumber"]) ?: 0L,
            createdAt = asLong(sale["createdAt"]) ?: 0L,
            total = asDouble(sale["total"]) ?: 0.0,
            costTotal = 0.0,
            paymentMode = PaymentMode.entries
                .find { it.name == sale["paymentMode"] } ?: PaymentMode.CASH,
            customerId = sale["customerId"] as? String,
            itemCount = (asLong(sale["itemCount"]) ?: 0L).toInt(),
            addedByUid = sale["soldByUid"] as? String ?: "",
            addedByName = sale["soldByName"] as? String ?: "",
            billPrefix = sale["billPrefix"] as? String ?: ""
        )
        // A row id of -1 means the bill was not inserted, so its lines are skipped
        if (repository.database.billDao().insertBill(base) != -1L) {
            // A missing or non-list items value becomes empty, and entries that are not maps are
            // dropped.
            val items = (sale["items"] as? List<*> ?: emptyList<Any?>()).filterIsInstance<Map<*, *>>()
            repository.database.billDao().insertLines(
                items.map { item ->
                    SaleLine(
                        billId,
                        item["productId"] as? String,
                        item["name"] as? String ?: "",
                        UnitTypeParser.parse(item["unitType"], UnitType.PIECE),
                        asLong(item["quantity"]) ?: 0L,
                        asDouble(item["price"]) ?: 0.0,
                        0.0
                    )
                }
            )
            // Movements receive the raw item maps, not the SaleLine objects built above.
            repository.insertSaleMovements(
                billId = billId,
                base = base,
                lines = items
            )
        }
    }
}
