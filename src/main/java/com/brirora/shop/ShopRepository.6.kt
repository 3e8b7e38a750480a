package com.brirora.shop

import android.content.Context
import androidx.room.withTransaction
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the write paths that apply book-keeping documents (movements, costs
 * and suppliers), the blank product factory, the sale completion and the
 * customer and sales queries.
 */
class ShopRepository(
    private val context: Context,
    private val db: ShopDatabase,
    private val products: StateFlow<List<InventoryItem>>,
) {

    /**
     * Adopt books movements from another device into the local ledger.
     * Idempotent: rows whose doc id is already known are skipped.
     */
    suspend fun applyBooksMovements(documents: List<Pair<String, Map<String, Any?>>>) {
        if (documents.isEmpty()) return
        val rows = documents.flatMap { (docId, fields) ->
            val type = MovementType.entries
                .firstOrNull { it.name == fields["type"] } ?: MovementType.ADJUSTMENT
            // A missing timestamp becomes 0 for every line in the document.
            val createdAt = asBookCount(fields["createdAt"]) ?: 0L
            val lines = fields["lines"] as? List<*> ?: emptyList<Any?>()
            // The index counts only map entries, including those later dropped for lacking a
            // product id. So in document "d1", the third map line gets the key "d1:2".
            lines.filterIsInstance<Map<*, *>>().mapIndexedNotNull { index, line ->
                val productId = line["productId"] as? String ?: return@mapIndexedNotNull null
                StockMovement(
                    productId = productId,
                    type = type,
                    delta = asBookCount(line["delta"]) ?: 0,
                    createdAt = createdAt,
                    refId = fields["refId"] as? String,
                    note = fields["note"] as? String ?: "",
                    // Lines without an op id fall back to a doc-scoped key.
                    docId = line["opId"] as? String ?: "$docId:$index",
                    byUid = fields["byUid"] as? String ?: "",
                )
            }
        }
        if (rows.isEmpty()) return
        // Skip ledger ops already stored, and those whose product hasn't
        // synced down yet.
        val known = db.movements().knownDocIds(rows.map { it.docId }).toSet()
        // Keys are matched exactly, so a line stored earlier under the fallback "docId:index" key
        // is skipped again only if its list position has not changed.
        val fresh = rows.filter { it.docId !in known }
        // Each distinct product is looked up once, not once per movement.
        val knownProductIds = fresh.map { it.productId }.distinct()
            .filter { db.products().get(it) != null }.toSet()
        // A movement whose product is not stored locally is dropped in this call, not queued. It
        // is inserted only if the document is applied again after the product arrives.
        db.movements().insertAll(fresh.filter { it.productId in knownProductIds })
    }

    suspend fun applyBooksCosts(documents: List<Pair<String, Map<String, Any?>>>) {
        if (documents.isEmpty()) return
        db.withTransaction {
            applyBooksCostsBlock(documents, this@ShopRepository)
        }
    }

    /** Adopt books suppliers from another device. */
    suspend fun applyBooksSuppliers(documents: List<Pair<String, Map<String, Any?>>>) {
        if (documents.isEmpty()) return
        val dao = db.suppliers()
        dao.ingest(documents.map { (id, fields) ->
            Supplier(
                id = id,
                name = fields["name"] as? String ?: "",
                phone = fields["phone"] as? String ?: "",
                createdAt = asBookCount(fields["createdAt"]) ?: System.currentTimeMillis(),
            )
        })
    }

    /** Fresh item shell with empty fields. */
    private fun blankProduct(id: String, now: Long) = InventoryItem(
        id = id,
        name = "",
        category = "",
        unit = "",
        pricePaise = 0.0,
        stock = 0,
        createdAt = now,
        updatedAt = now,
    )

    // ----- Sales -----

    /**
     * Snapshot the cart into a sale inside one transaction, then nudge
     * ShopBooks.
     */
    suspend fun completeSale(
        lines: List<CartLine>,
        paymentMode: PaymentMode,
        customerId: String?,
        identity: TillIdentity = ShopMembers.atTheTill(),
    ): Sale {
        require(lines.isNotEmpty()) { "A bill needs at least one item" }
        // A credit sale without a customer throws before anything is written.
        require(paymentMode != PaymentMode.CREDIT || customerId != null) {
            "Credit sales need a customer"
        }
        // Read once, so every row written by the sale shares one timestamp.
        val now = System.currentTimeMillis()
        val sale = db.withTransaction {
            completeSaleBlock(lines, this@ShopRepository, identity, now, paymentMode, customerId)
        }
        // This is reached only after the transaction commits. If the block throws, nothing is
        // stored and no nudge is sent.
        ShopBooks.nudge(context)
        return sale
    }

    fun salesBetween(from: Long, to: Long) = db.sales().observeBetween(from, to)

    fun recentSales(limit: Int) = db.sales().observeRecent(limit)

    fun sale(id: String) = db.sales().observe(id)

    fun productIdsSoldSince(since: Long) = db.sales().observeProductIdsSoldSince(since)

    // ----- Customers -----

    suspend fun addCustomer(name: String, phone: String): Customer {
        val now = System.currentTimeMillis()
        val customer = Customer(
            id = UUID.randomUUID().toString(),
            name = name.trim(),
            phone = phone.trim(),
            createdAt = now,
        )
        // Insert the customer and buffer its books write in one transaction.
        db.withTransaction {
            db.customers().insert(customer)
            recordBooks(listOf(BooksOp.create("customers", customer.id, Books.customerDocument(customer, now), now)))
        }
        return customer
    }

    suspend fun updateCustomer(customer: Customer) {
        db.customers().update(customer)
    }

    suspend fun customer(id: String) = db.customers().get(id)
}
