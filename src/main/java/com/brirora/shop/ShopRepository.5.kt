package com.brirora.shop

import androidx.room.withTransaction
import kotlin.Pair
import kotlinx.coroutines.flow.StateFlow

class ShopRepository(
    private val db: ShopDatabase,
    val products: StateFlow<List<InventoryItem>>,
) {
    /**
     * Apply a batch of ledger entry docs: drop docs already ingested locally and entries
     * for an unknown customer, then ingest the rest.
     */
    suspend fun applyBooksLedger(documents: List<Pair<String, Map<String, Any?>>>) {
        if (documents.isEmpty()) return
        val seen = db.customers().knownEntryDocIds(documents.map { it.first }).toSet()
        // Docs without a customerId are dropped; a missing amount becomes 0.0 and a missing
        // createdAt 0.
        val rows = documents.filter { it.first !in seen }.mapNotNull { (docId, f) ->
            val customerId = f["customerId"] as? String ?: return@mapNotNull null
            LedgerEntry(
                customerId = customerId,
                amount = asBookMoney(f["amount"]) ?: 0.0,
                saleId = f["saleId"] as? String,
                note = (f["note"] as? String).orEmpty(),
                createdAt = asBookCount(f["createdAt"]) ?: 0L,
                docId = docId,
            )
        }
        val known = db.customers().knownCustomerIds(rows.map { it.customerId }.distinct()).toSet()
        db.customers().ingestEntries(rows.filter { it.customerId in known })
    }

    /**
     * Apply a batch of sales docs: skip docs already applied locally, then ingest each
     * remaining sale and its stock movements in one transaction.
     */
    suspend fun applyBooksSales(documents: List<Pair<String, Map<String, Any?>>>) {
        if (documents.isEmpty()) return
        val alreadyApplied = db.sales().knownSaleIds(documents.map { it.first }).toSet()
        // One transaction lets each sale row commit together with its movements; an exception
        // rolls back the whole batch.
        db.withTransaction {
            for ((saleId, fields) in documents) {
                if (saleId in alreadyApplied) continue
                // A doc that does not parse as a sale is skipped without stopping the rest.
                val sale = asBookSale(fields) ?: continue
                db.sales().insert(sale)
                @Suppress("UNCHECKED_CAST")
                ingestSaleMovements(saleId, sale, fields["items"] as? List<Map<*, *>> ?: emptyList())
            }
        }
    }

    /**
     * Write one SALE stock movement per sale line that names a product, skipping movements
     * already ingested and those for products missing from the local catalog.
     */
    private suspend fun ingestSaleMovements(
        saleId: String,
        sale: Sale,
        lines: List<Map<*, *>>,
    ) {
        // The index counts every line, including those skipped for lacking a productId, so each
        // line keeps the same movement doc id.
        val rows = lines.mapIndexedNotNull { i, item ->
            val pid = item["productId"] as? String ?: return@mapIndexedNotNull null
            // A sale takes stock out, so the quantity is negated: quantity 3 becomes a delta of
            // -3, and a missing quantity gives 0.
            val qty = -(asBookCount(item["quantity"]) ?: 0L)
            val movement = StockMovement(
                productId = pid,
                type = MovementType.SALE,
                qtyDelta = qty,
                at = sale.createdAt,
                refId = saleId,
                docId = Books.saleLineOpId(saleId, i),
                soldByUid = sale.soldByUid,
            )
            movement
        }
        if (rows.isEmpty()) return
        // Skip if this movement doc was already ingested (idempotent pull).
        val known = db.movements().knownDocIds(rows.map { it.docId }).toSet()
        val fresh = rows.filter { it.docId !in known }
        if (fresh.isEmpty()) return
        // Each distinct product is looked up once, however many lines name it.
        val products = fresh.map { it.productId }.distinct().filter { db.products().get(it) != null }.toSet()
        db.movements().insertAll(fresh.filter { it.productId in products })
    }
}
