package com.brirora.shop

import java.util.UUID

/**
 * Completes a bill.
 *
 * For every line: decrements stock, writes a SALE movement, and records a books op. For a CREDIT
 * sale with a customer, the customer's ledger is debited as well.
 *
 * If any line lacks stock, nothing is written.
 */
suspend fun ShopRepository.completeSale(
    lines: List<CartLine>,
    soldBy: TillIdentity,
    now: Long,
    paymentMode: PaymentMode,
    customerId: String?,
): Sale {
    // The id is made first because every SaleItem, movement, op id and ledger entry refers to it.
    val saleId = UUID.randomUUID().toString()

    // Resolve current product rows + build items (validates stock).
    val items = lines.map { line ->
        val product = db.products().get(line.productId)
            ?: throw InsufficientStockException(line.name, 0L, line.unitType)
        // Every line is checked before any write below, so one short line aborts the whole bill.
        if (product.stock < line.quantity) {
            throw InsufficientStockException(product.label, product.stock, product.unitType)
        }
        SaleItem(
            saleId = saleId,
            productId = product.id,
            name = product.label,
            unitType = product.unitType,
            quantity = line.quantity,
            price = line.price,
            costPriceAtSale = product.costPrice,
        )
    }

    // Bill numbers continue from the highest number already used for this till's prefix.
    val bill = db.sales().maxBillNumber(soldBy.billPrefix) + 1
    // If this prefix's highest bill is 41, this sale gets bill 42.
    val sale = Sale(
        id = saleId,
        billNumber = bill,
        timestamp = now,
        total = items.sumOf { it.lineTotal },
        totalCost = items.sumOf { it.lineCost },
        paymentMode = paymentMode,
        customerId = customerId,
        itemCount = items.size,
        soldByUid = soldBy.uid,
        soldByName = soldBy.name,
        billPrefix = soldBy.billPrefix,
    )

    // The sale row goes in before its items, which carry its id.
    db.sales().insertSale(sale)
    db.sales().insertItems(items)
    // The index gives each line an op id that the matching stockDelta books op below reuses.
    items.forEachIndexed { idx, item ->
        val productId = checkNotNull(item.productId)
        // Each line lowers stock and logs a SALE movement keyed by its line op id.
        db.products().addStock(productId, -item.quantity, now)
        db.movements().insert(
            StockMovement(
                productId = productId,
                type = MovementType.SALE,
                delta = -item.quantity,
                at = now,
                saleId = saleId,
                opId = Books.saleLineOpId(saleId, idx),
                recordedByUid = soldBy.uid,
            )
        )
    }

    // Kept so the books op reuses the exact entry, including its docId, that was written locally.
    var ledgerEntry: LedgerEntry? = null
    // Cash sales and credit sales without a customer write no ledger entry.
    if (paymentMode == PaymentMode.CREDIT && customerId != null) {
        db.customers().insertEntry(
            LedgerEntry(
                customerId = customerId,
                amount = sale.total,
                saleId = saleId,
                note = "Bill #${sale.billLabel}",
                at = now,
            ).also { ledgerEntry = it }
        )
    }

    // Books ops for the sale document, each line's stock delta and any ledger debit.
    val ops = buildList {
        add(BooksOp.create("sales", saleId, Books.saleDocument(sale, items, now), now))
        items.forEachIndexed { idx, item ->
            add(BooksOp.stockDelta(Books.saleLineOpId(saleId, idx), checkNotNull(item.productId), -item.quantity, now))
        }
        // Only present for credit sales with a customer.
        ledgerEntry?.let { entry ->
            add(
                BooksOp.create(
                    "ledger",
                    entry.docId,
                    Books.ledgerDocument(entry, soldBy.uid, now),
                    now,
                )
            )
        }
    }

    // Books are recorded only after every local write succeeds. A throw above records no ops.
    recordBooks(ops)
    return sale
}
