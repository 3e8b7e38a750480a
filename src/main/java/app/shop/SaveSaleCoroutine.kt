package app.shop

import java.util.UUID

/**
 * Records a sale. Every cart line is checked against the stored stock, then the sale, its items,
 * the stock changes, the stock movements and, for a credit sale, a ledger entry are written to the
 * local database. The matching remote ops are collected and pushed at the end.
 */
suspend fun saveSale(
    lines: List<CartLine>,
    shopRepo: ShopRepository,
    identity: TillIdentity,
    now: Long,
    paymentMode: PaymentMode,
    customerId: String?,
): Sale {
    val db = shopRepo.db
    val saleId = UUID.randomUUID().toString()

    // Every line is checked before any write, so a missing product or short stock aborts with
    // nothing stored.
    val soldItems = lines.map { line ->
        val p = db.productDao().findProduct(line.productId) ?: throw OutOfStockException(line.name, 0L, line.unitType)
        // Selling exactly the remaining stock is allowed; only a larger quantity fails.
        if (p.stock < line.quantity)
            throw OutOfStockException(p.displayName(), p.stock, p.unitType)
        SaleItem(saleId, p.id, p.displayName(), p.unitType, line.quantity, line.price, p.costPrice)
    }

    // Bill numbers count up within one bill prefix: a stored maximum of 41 gives 42.
    val billNumber = db.saleDao().maxBillNumber(identity.billPrefix) + 1
    val total = soldItems.sumOf { item -> item.unitType.lineTotal(item.price, item.quantity) }
    // Cost uses the product's stored cost price, the total uses the cart price, both through the
    // same per-unit rule.
    val costTotal = soldItems.sumOf { item -> item.unitType.lineTotal(item.costPrice, item.quantity) }
    val sale = Sale(
        saleId, billNumber, now, total, costTotal, paymentMode, customerId,
        soldItems.size, identity.uid, identity.name, identity.billPrefix,
    )

    // Accumulate the remote ops here, push them once the local writes are done.
    val ops = mutableListOf<BooksOp>()

    // The sale document with a snapshot of its lines
    ops += BooksOp(
        id = "sales/$saleId",
        kind = OpKind.CREATE,
        column = "sales",
        docId = saleId,
        data = mapOf(
            "saleId" to sale.id,
            "billNumber" to sale.billNumber,
            "billPrefix" to sale.billPrefix,
            "createdAt" to sale.createdAt,
            "total" to sale.total,
            "paymentMode" to sale.paymentMode.name,
            "customerId" to sale.customerId,
            "itemCount" to sale.itemCount.toLong(),
            "soldByUid" to sale.soldByUid,
            "soldByName" to sale.soldByName,
            "items" to soldItems.map { mapOf(
                "productId" to it.productId,
                "name" to it.name,
                "unitType" to it.unitType.name,
                "quantity" to it.quantity,
                "price" to it.price,
            ) },
            "updatedAtMs" to now,
        ),
        updatedAtMs = now,
    )

    db.saleDao().insertSale(sale)
    db.saleDao().insertItems(soldItems)
    soldItems.forEachIndexed { lineIndex, item ->
        val opId = ShopMappings.saleKey(lineIndex, saleId)
        // Sale lines lower stock: a quantity of 3 becomes a delta of -3.
        val drop = -item.quantity
        val productId = checkNotNull(item.productId)
        db.productDao().stockDelta(productId, drop, now)
        db.movementDao().insert(
            StockMovement(
                productId = productId,
                type = MovementType.SALE,
                delta = drop,
                createdAt = now,
                refId = saleId,
                opId = opId,
                byUid = identity.uid,
            )
        )
        // One stock delta op per line, keyed by its op id.
        ops += BooksOp(
            id = opId,
            kind = OpKind.DELTA,
            column = "live",
            docId = "stock",
            data = mapOf("productId" to productId, "delta" to drop, "opId" to opId, "updatedAtMs" to now),
            updatedAtMs = now,
        )
    }

    var debtEntry: LedgerEntry? = null
    // A ledger entry is written only for a credit sale with a customer; credit without a customer
    // records none.
    if (paymentMode == PaymentMode.CREDIT && customerId != null) {
        // Gives a note such as "Bill #42", or "Bill #A-42" with prefix A.
        val suffix = if (identity.billPrefix.isBlank()) billNumber else "${identity.billPrefix}-$billNumber"
        val entry = LedgerEntry(
            customerId = customerId,
            amount = total,
            saleId = saleId,
            note = "Bill #$suffix",
            createdAtMs = now,
        )
        db.ledgerDao().insert(entry)
        debtEntry = entry
    }
    if (debtEntry != null) {
        val entry = debtEntry
        val docId = entry.docId
        ops += BooksOp(
            id = "ledger/$docId",
            kind = OpKind.CREATE,
            column = "ledger",
            docId = docId,
            data = ShopMappings.toValues(entry, identity.uid, now),
            updatedAtMs = now,
        )
    }

    // Ops are pushed in build order: the sale, then one stock delta per line, then any ledger
    // entry.
    shopRepo.pushPendingOps(ops.toList())
    return sale
}
