package com.brirora.shop

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.withTransaction
import java.io.File
import java.util.UUID
import kotlin.Pair
import kotlin.collections.eachCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Doubles truncate toward zero (2.9 becomes 2), and other types give null.
 */
private fun Any?.asBookCount(): Long? = when (this) {
    is Long -> this
    is Int -> toLong()
    is Double -> toLong()
    else -> null
}

private fun Any?.asBookMoney(): Double? = when (this) {
    is Double -> this
    is Long -> toDouble()
    is Int -> toDouble()
    else -> null
}

/**
 * The app's single access point to its local data: products, members, the sync outbox, sales and
 * customers.
 */
class ShopRepository(
    private val context: Context,
    val db: ShopDatabase,
    private val scope: CoroutineScope,
) {
    /** The live product list. Eagerly shared so a collector's `.value` is always the current
     *  list; null until the first load lands. */
    val products: StateFlow<List<InventoryItem>?> =
        db.products().observeAll().stateIn(scope, SharingStarted.Eagerly, null)
    // A LiveData view for screens still bound to one; the loading null is filtered out.
    val productsLive: LiveData<List<InventoryItem>> = products.filterNotNull().asLiveData()

    /** Follows the oldest placedAt among orders still awaiting acceptance. */
    init {
        scope.launch {
            // collectLatest cancels an unfinished reconcile when a newer oldest value arrives.
            db.orders().observeOldestNewPlacedAt().collectLatest { awaitAndExpireStaleOrders(it) }
        }
    }

    /** The products right now. Empty until the first load lands. */
    fun currentProducts(): List<InventoryItem> = products.value.orEmpty()
    /**
     * A blank barcode matches nothing, even products whose barcode is blank.
     */
    fun findByBarcode(barcode: String): InventoryItem? =
        if (barcode.isBlank()) null else currentProducts().firstOrNull { it.barcode == barcode }
    fun findById(id: String?): InventoryItem? =
        id?.let { wanted -> currentProducts().firstOrNull { it.id == wanted } }

    /** Waits until the catalogue has loaded, then returns it. */
    suspend fun awaitProducts(): List<InventoryItem> =
        products.filterNotNull().first()


    /** Write staged Book entries now. */
    private suspend fun recordBooks(ops: List<BooksOp>) {
        ShopBooks.record(context, ops)
    }

    /** Stage the Book entries for one product save: the product create or diff with its edit rows,
     *  the stock movement and its delta, and the cost wrapper when cost or supplier changed. */
    internal fun productOps(
        prev: InventoryItem?,
        saved: InventoryItem,
        movement: StockMovement?,
        by: TillIdentity,
        now: Long,
    ): List<BooksOp> {
        val ops = mutableListOf<BooksOp>()
        if (prev == null) {
            ops += BooksOp.create("products", saved.id, Books.productCreate(saved, now), now)
        } else {
            // Diff against what the till last saved.
            val fields = Books.productDiff(prev, saved, now)
            // When no field differs, neither a diff nor edit rows are staged.
            if (fields.isNotEmpty()) {
                ops += BooksOp.diff("products", saved.id, fields, now)
                Books.editRows(prev, saved, by.uid, by.name, now).forEach { edit ->
                    ops += BooksOp.create("edits", edit.opId, Books.editDocument(edit, now), now)
                }
            }
            // A stock move stages the movement document and its stock delta.
            if (movement != null && movement.quantity != 0L) {
                ops += BooksOp.create("movements", movement.docId,
                    Books.movementDocument(movement, now), now)
                ops += BooksOp.stockDelta(Books.movementOpId(movement.docId), saved.id, movement.quantity, now)
            }
        }
        // Cost is kept apart from the product, in its own document.
        val costChange = prev?.costPrice != saved.costPrice || prev?.supplierId != saved.supplierId
        if (costChange && (saved.costPrice > 0.0 || saved.supplierId != null)) {
            ops += costOp(prev, saved, now)
        }
        return ops
    }

    /** The cost document for one product: the current cost plus the previous and current
     *  cost with the time each applied from. */
    private fun costOp(prev: InventoryItem?, saved: InventoryItem, now: Long): BooksOp {
        val seen = buildList {
            // The old cost is dated from the previous save's updatedAt and left out when it was
            // zero or less.
            if (prev != null && prev.costPrice > 0) add(Books.CostAsAt(prev.updatedAt, prev.costPrice))
            add(Books.CostAsAt(now, saved.costPrice))
        }
        return BooksOp.create(
            "productCosts", saved.id,
            Books.productCostDocument(saved.id, saved.costPrice, saved.supplierId, seen, now),
            now)
    }

    /** A new product's id, minted up front so files can be named after it before it is saved. */
    fun newProductId(): String = UUID.randomUUID().toString()

    /**
     * Save a product, staging its Book entries in the same transaction, then drop any photo
     * files the save replaced.
     */
    suspend fun saveProduct(item: InventoryItem) {
        val now = System.currentTimeMillis()
        val prev = db.products().get(item.id)
        // How much this save adds to the stock on the shelf.
        val delta = item.stock - (if (prev == null) 0L else prev.stock)
        val counted = item.copy(
            updatedAt = now,
            // A fresh product starts shared at its own stock; an existing one keeps its shared base.
            sharedStock = prev?.sharedStock ?: item.stock,
            pendingDelta = (prev?.pendingDelta ?: 0L) + (if (prev == null) 0L else delta),
            sharedAt = prev?.sharedAt ?: 0L,
        )
        val by = ShopMembers.atTheTill()
        // The upsert and its staged Book entries commit together or not at all, so the Books never
        // diverge from the saved row.
        db.withTransaction {
            db.products().upsert(counted)
            // A new product or an unchanged stock count records no movement.
            val movement = if (prev != null && delta != 0L) StockMovement.adjustment(item.id, delta, by, now) else null
            if (movement != null) db.movements().insert(movement)
            recordBooks(productOps(prev, counted, movement, by, now))
        }
        // Runs only after the transaction has committed.
        ShopBooks.nudge(context)
        // Remove photo files this save replaced.
        if (prev != null) {
            deleteIfReplaced(prev.frontPhotoPath, item.frontPhotoPath)
            deleteIfReplaced(prev.ingredientsPhotoPath, item.ingredientsPhotoPath)
        }
    }

    /**
     * Adds [quantity] to the product's stock in one transaction. The price, cost price,
     * department, category and expiry given replace the stored ones; blank or missing
     * values, and a cost price that is not positive, keep the stored value.
     */
    suspend fun stockIn(
        productId: String,
        quantity: Long,
        price: Double?,
        costPrice: Double?,
        department: String,
        category: String,
        expiryDate: Long?,
    ): InventoryItem {
        require(quantity > 0L) { "Stock-in quantity must be positive" }
        // One timestamp is shared by the product's updatedAt and the movement's createdAt.
        val now = System.currentTimeMillis()
        val item = db.withTransaction {
            // Throwing here rolls back the whole transaction, so nothing is written for an unknown
            // product.
            val existing = db.products().get(productId) ?: error("Unknown product $productId")
            val updated = existing.copy(
                price = price ?: existing.price,
                stock = existing.stock + quantity,
                updatedAt = now,
                department = department.ifBlank { existing.department },
                category = category.ifBlank { existing.category },
                costPrice = costPrice?.takeIf { it > 0.0 } ?: existing.costPrice,
                expiryDate = expiryDate ?: existing.expiryDate,
                pendingDelta = existing.pendingDelta + quantity,
            )
            db.products().upsert(updated)
            val soldBy = ShopMembers.atTheTill()
            val movement = StockMovement(
                productId = productId,
                type = MovementType.STOCK_IN,
                quantity = quantity,
                createdAt = now,
                byUid = soldBy.uid,
            )
            db.movements().insert(movement)
            recordBooks(productOps(existing, updated, movement, soldBy, now))
            updated
        }
        // Runs only after the transaction has committed, so it is not reached when the transaction
        // throws.
        ShopBooks.nudge(context)
        return item
    }

    /**
     * Changes the product's stock by [delta], never below zero. Returns null for an
     * unknown product and the stored product unchanged when the stock stays the same.
     */
    suspend fun adjustStock(productId: String, delta: Long): InventoryItem? {
        val now = System.currentTimeMillis()
        val item = db.withTransaction {
            val existing = db.products().get(productId) ?: return@withTransaction null
            // Clamps at zero, so the applied change can be smaller than delta: stock 3 with delta
            // -5 gives 0, a change of -3.
            val stock = (existing.stock + delta).coerceAtLeast(0L)
            // No movement or books entry is written when the clamped stock is unchanged, such as
            // delta 0 or a decrease at zero stock.
            if (stock == existing.stock) return@withTransaction existing
            val updated = existing.copy(
                stock = stock,
                updatedAt = now,
                pendingDelta = existing.pendingDelta + (stock - existing.stock),
            )
            db.products().upsert(updated)
            val soldBy = ShopMembers.atTheTill()
            // The movement and pendingDelta record the applied change, not the requested delta.
            val movement = StockMovement(
                productId = productId,
                type = MovementType.ADJUSTMENT,
                quantity = stock - existing.stock,
                createdAt = now,
                byUid = soldBy.uid,
            )
            db.movements().insert(movement)
            recordBooks(productOps(existing, updated, movement, soldBy, now))
            updated
        }
        ShopBooks.nudge(context)
        return item
    }

    /** Fills the product's blank name, brand, pack size, department and category from [product]. */
    suspend fun updateDetails(productId: String, product: OffProduct) {
        val existing = db.products().get(productId) ?: return
        val updated = existing.copy(
            name = existing.name.ifBlank { product.name },
            brand = existing.brand.ifBlank { product.brand },
            packSize = existing.packSize.ifBlank { product.packSize },
            department = existing.department.ifBlank { product.department },
            category = existing.category.ifBlank { product.category },
        )
        // Skips the write when no blank field was filled.
        if (updated != existing) {
            db.products().upsert(updated)
        }
    }

    suspend fun deleteProduct(productId: String) {
        // Reading the row before the transaction keeps its photo paths available after the delete.
        // An unknown id does nothing, and no photo is touched.
        val existing = db.products().get(productId) ?: return
        // The time and actor are taken once, outside the transaction, so the whole delete is
        // stamped with the same values.
        val now = System.currentTimeMillis()
        val actor = ShopMembers.atTheTill()
        // Photos are deleted only after the transaction returns. If it throws, they stay on disk
        // with the product still present.
        db.withTransaction {
            deleteProductTransaction(productId, now, actor)
        }
        // The product is gone, so its photos are no longer referenced by it.
        deleteIfReplaced(existing.frontPhotoPath, "")
        deleteIfReplaced(existing.ingredientsPhotoPath, "")
    }

    /** A product's stock history. */
    fun movements(productId: String): Flow<List<StockMovement>> =
        db.movements().observeForProduct(productId)

    /** Products the counter oversold. */
    val oversold: Flow<List<InventoryItem>>
        get() = db.products().observeOversold()

    suspend fun repairNegativeStock(): Int = db.products().repairNegativeStock()

    // ---- Member cache ----

    suspend fun member(uid: String): Membership? = db.members().get(uid)?.toMembership()
    suspend fun allMembers(): List<Membership> = db.members().all().map { it.toMembership() }
    val membersLive: Flow<List<Membership>>
        get() = db.members().observeAll().map { rows -> rows.map { it.toMembership() } }

    /**
     * Every row in one call gets the same app version and timestamp.
     */
    suspend fun saveMembers(members: List<Membership>, appVersion: String, now: Long) =
        db.members().upsertAll(members.map { it.toRow(appVersion, now) })

    /** Removes members from the local replica. */
    suspend fun removeMembers(uids: List<String>) = db.members().remove(uids)

    /** Drops every table of the local replica. */
    suspend fun clearShopReplica() = withContext(Dispatchers.IO) {
        // Room's clearAllTables blocks and must not run on the main thread, so it goes to the IO
        // dispatcher.
        db.clearAllTables()
    }

    // ---- Sync outbox ----

    suspend fun queueSyncOps(ops: List<SyncOpRow>) = db.syncOps().queue(ops)

    /** Pending ops, at most [limit] of them. */
    suspend fun pendingSyncOps(limit: Int): List<SyncOpRow> = db.syncOps().pending(limit)

    /** Pending op count per collection. */
    suspend fun pendingByCollection(): Map<String, Int> =
        db.syncOps().pending(Int.MAX_VALUE).groupingBy { it.collection.substringBeforeLast('/') }.eachCount()

    /** The most recent sale one member rang up. */
    suspend fun lastSaleBy(uid: String): Sale? = db.sales().lastSaleBy(uid)

    suspend fun countSalesBy(uid: String): Int = db.sales().countSalesBy(uid)

    suspend fun acknowledgeSyncOps(opIds: List<String>) = db.syncOps().acknowledge(opIds)

    /** Marks ops as refused, with the backend's reason and the time. */
    suspend fun refuseSyncOps(opIds: List<String>, reason: String, at: Long) =
        db.syncOps().refuse(opIds, reason, at)

    /** Stamps an attempt on the given ops. */
    suspend fun noteSyncAttempt(opIds: List<String>) = db.syncOps().noteAttempt(opIds)

    /** Puts one refused op up for another try. */
    suspend fun retrySyncOp(opId: String) = db.syncOps().retry(opId)

    val refusedSyncOps: Flow<List<SyncOpRow>>
        get() = db.syncOps().observeRefused()

    val pendingSyncOpCount: Flow<Int>
        get() = db.syncOps().observePendingCount()

    // ---- Cache writes for shared reads ----

    suspend fun applySharedStock(productId: String, counter: Long, readAt: Long) =
        db.products().applySharedStock(productId, counter, readAt)

    /** Records a stock delta the backend accepted. */
    suspend fun acknowledgeStockDelta(productId: String, delta: Long) =
        db.products().acknowledgeDelta(productId, delta)

    /** Writes the import's catalog rows in one transaction. */
    suspend fun applyBooksProducts(documents: List<Pair<String, Map<String, Any?>>>, now: Long) {
        // An empty import opens no transaction.
        if (documents.isEmpty()) return
        db.withTransaction {
            applyBooksProductsBlock(documents, now)
        }
    }

    /** Writes the import's stock counters in one transaction. */
    suspend fun applyBooksStock(fields: Map<String, Any?>, now: Long) {
        // If "stock" is missing or is not a map, nothing is written.
        val counters = (fields["stock"] as? Map<*, *>) ?: return
        db.withTransaction {
            applyCanonicalStock(counters, now)
        }
    }

    /** Writes the import's product tombstones in one transaction. */
    suspend fun applyBooksTombstones(productIds: List<String>) {
        if (productIds.isEmpty()) return
        // All tombstones in one batch share a single timestamp.
        val now = System.currentTimeMillis()
        db.withTransaction {
            setTombstones(productIds, now)
        }
    }

    /** The import's customer rows. */
    suspend fun applyBooksCustomers(documents: List<Pair<String, Map<String, Any?>>>) {
        // An empty import writes nothing.
        if (documents.isEmpty()) return
        // A missing or non-string name or phone is stored as an empty string. If asBookCount
        // yields null for createdAt, the current time is used.
        db.customers().ingest(
            documents.map { (id, fields) ->
                Customer(
                    id = id,
                    name = fields["name"] as? String ?: "",
                    phone = fields["phone"] as? String ?: "",
                    createdAt = fields["createdAt"].asBookCount() ?: System.currentTimeMillis()
                )
            }
        )
    }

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
                amount = f["amount"].asBookMoney() ?: 0.0,
                saleId = f["saleId"] as? String,
                note = (f["note"] as? String).orEmpty(),
                createdAt = f["createdAt"].asBookCount() ?: 0L,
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
            applyBooksSalesBlock(documents, alreadyApplied)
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
            val qty = -(item["quantity"].asBookCount() ?: 0L)
            val movement = StockMovement(
                productId = pid,
                type = MovementType.SALE,
                quantity = qty,
                createdAt = sale.createdAt,
                refId = saleId,
                docId = Books.saleLineOpId(saleId, i),
                byUid = sale.soldByUid,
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
            val createdAt = fields["createdAt"].asBookCount() ?: 0L
            val lines = fields["lines"] as? List<*> ?: emptyList<Any?>()
            // The index counts only map entries, including those later dropped for lacking a
            // product id. So in document "d1", the third map line gets the key "d1:2".
            lines.filterIsInstance<Map<*, *>>().mapIndexedNotNull { index, line ->
                val productId = line["productId"] as? String ?: return@mapIndexedNotNull null
                StockMovement(
                    productId = productId,
                    type = type,
                    quantity = line["delta"].asBookCount() ?: 0,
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
            applyBooksCostsBlock(documents)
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
                createdAt = fields["createdAt"].asBookCount() ?: System.currentTimeMillis(),
            )
        })
    }

    /** Fresh item shell with empty fields. */
    private fun blankProduct(id: String, now: Long) = InventoryItem(
        id = id,
        name = "",
        category = "",
        barcode = "", frontPhotoPath = "", ingredientsPhotoPath = "",
        price = 0.0,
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
            completeSaleBlock(lines, identity, now, paymentMode, customerId)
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

    // ── Customers & the ledger ───────────────────────────────────────────

    /** Adds to what a customer owes (a sale on credit, charged to them). */
    suspend fun addCredit(customerId: String, amount: Double, note: String?) {
        // Callers always pass a positive amount, and the sign is applied here. Zero or a negative
        // amount throws IllegalArgumentException before anything is written.
        require(amount > 0) { "Credit must be positive" }
        addLedgerEntry(customerId, amount, note)
    }

    /** Records a payment that reduces what a customer owes. */
    suspend fun receivePayment(customerId: String, amount: Double, note: String?) {
        require(amount > 0) { "Payment must be positive" }
        // A payment is stored as a negative amount. A credit of 500 followed by a payment of 200
        // is stored as entries of +500 and -200.
        addLedgerEntry(customerId, -amount, note)
    }

    /** Shared by [addCredit] and [receivePayment]. */
    private suspend fun addLedgerEntry(customerId: String, amount: Double, note: String?) {
        // The same timestamp is stamped on the entry and on its Books copy.
        val now = System.currentTimeMillis()
        // Credit and payments are done at the till — record who.
        val soldBy = ShopMembers.atTheTill()
        val entry = LedgerEntry(
            customerId = customerId,
            amount = amount,
            saleId = null,
            note = note.orEmpty(),
            createdAt = now,
        )
        // The ledger write and its Books copy commit together.
        db.withTransaction {
            db.customers().insertEntry(entry)
            recordBooks(listOf(
                BooksOp.create(
                    "ledger", entry.docId,
                    Books.ledgerDocument(entry, soldBy.uid, now), now,
                ),
            ))
        }
        // This runs only after the transaction has committed. If the write throws, it is never
        // reached.
        ShopBooks.nudge(context)
    }

    /** A one-shot snapshot of every customer with their balance. */
    suspend fun customersOnce(): List<CustomerWithBalance> =
        db.customers().observeWithBalance().first()

    /** All customers with their balance, live. */
    fun customersWithBalance(): Flow<List<CustomerWithBalance>> =
        db.customers().observeWithBalance()

    /** A single customer with that customer's `balance` column. */
    fun customerWithBalance(id: String): Flow<CustomerWithBalance?> =
        db.customers().observeWithBalance(id)

    /** A customer's ledger, live. */
    fun ledger(customerId: String): Flow<List<LedgerEntry>> =
        db.customers().observeLedger(customerId)

    /** A one-shot snapshot of a customer's ledger. */
    suspend fun ledgerOnce(customerId: String): List<LedgerEntry> =
        db.customers().observeLedger(customerId).first()

    // ── Suppliers & purchases ────────────────────────────────────────────

    /** Adds a supplier and returns it. */
    suspend fun addSupplier(name: String, phone: String): Supplier {
        val supplier = Supplier(
            UUID.randomUUID().toString(), name.trim(), phone.trim(), System.currentTimeMillis(),
        )
        db.suppliers().insert(supplier)
        return supplier
    }

    /** The supplier list, live, held as a [StateFlow] so its current value can be read at any time. */
    val suppliersState: StateFlow<List<Supplier>> = db.suppliers().observeAll()
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Main), SharingStarted.Eagerly, emptyList())

    /** The supplier list as [LiveData]. */
    val suppliersLive: LiveData<List<Supplier>> = suppliersState.asLiveData()

    /** The current supplier list — readable synchronously, e.g. from a callback. */
    fun currentSuppliers(): List<Supplier> = suppliersState.value.orEmpty()

    /** The supplier list, live. */
    fun suppliers(): Flow<List<Supplier>> = db.suppliers().observeAll()

    /** All suppliers with their running total, live. */
    fun suppliersWithTotals(): Flow<List<SupplierWithTotal>> =
        db.suppliers().observeWithTotals()

    /** A single supplier, or null if it no longer exists, live. */
    fun supplier(id: String): Flow<Supplier?> = db.suppliers().observe(id)

    /** A supplier's purchases, each with its line items. */
    fun purchases(supplierId: String): Flow<List<PurchaseWithItems>> =
        db.suppliers().observePurchases(supplierId)

    /** Saves a purchase: records the bill and its lines and adds them to stock, in one transaction. */
    suspend fun savePurchase(
        supplierId: String?,
        billNumber: String?,
        lines: List<PurchaseLine>,
    ): Purchase {
        // An empty purchase is rejected before the transaction starts, so nothing is written.
        require(lines.isNotEmpty()) { "A purchase needs at least one item" }
        val now = System.currentTimeMillis()
        return db.withTransaction {
            SavePurchaseAction(supplierId, billNumber.orEmpty(), now, lines, this@ShopRepository)()
        }
    }

    // ── Online orders ────────────────────────────────────────────────────

    /** Incoming orders, each with its lines. */
    fun orders(): Flow<List<OrderWithItems>> = db.orders().observeAll()

    /** One incoming order with its lines, or null, live. */
    fun order(id: String): Flow<OrderWithItems?> = db.orders().observe(id)

    /** How many orders still await action. */
    fun newOrderCount(): Flow<Int> = db.orders().observeNewCount()

    /**
     * Records an incoming order.
     *
     * An order that already exists is returned untouched instead of inserted twice.
     */
    suspend fun saveIncomingOrder(
        customerName: String,
        customerPhone: String,
        address: String,
        mode: OrderMode,
        note: String,
        lines: List<CartLine>,
        id: String = UUID.randomUUID().toString(),
        status: OrderStatus = OrderStatus.NEW,
        customerUid: String = "",
        customerToken: String = "",
        placedAt: Long = System.currentTimeMillis(),
        // The total is passed separately from the lines and defaults to their sum.
        total: Double = lines.sumOf { it.lineTotal },
        deliveryFee: Double = 0.0,
    ): OnlineOrder = db.withTransaction {
        // An order whose id is already stored is returned as it is, and all other arguments are
        // ignored, so saving the same id twice never creates a second order or duplicate lines.
        db.orders().get(id)?.let { return@withTransaction it }
        val order = OnlineOrder(
            id = id,
            orderNumber = (db.orders().maxOrderNumber() ?: 0) + 1,
            customerName = customerName.trim(),
            customerPhone = customerPhone.trim(),
            address = address.trim(),
            mode = mode,
            status = status,
            note = note.trim(),
            total = total,
            placedAt = placedAt,
            customerUid = customerUid,
            customerToken = customerToken,
            deliveryFee = deliveryFee,
        )
        db.orders().insert(order)
        // Each line is keyed to the order by the same id that was used for the order row.
        db.orders().insertItems(lines.map { l ->
            OnlineOrderItem(
                orderId = id,
                // A line with a blank product id is stored without one.
                productId = l.productId.ifBlank { null },
                name = l.name,
                unitType = l.unitType,
                quantity = l.quantity,
                price = l.price,
            )
        })
        order
    }

    /** Close out every request that has waited out its two-minute accept
     * window while still NEW. */
    suspend fun expireStaleOrders(now: Long): Int {
        // The cutoff is two minutes (120_000 ms) before now. With now = 1_000_000, orders still
        // NEW at or before about 880_000 are picked up, depending on how newOlderThan compares.
        val stale = db.orders().newOlderThan(now - 120_000L)
        // Each order gets its own update with no shared transaction, so a failure partway leaves
        // earlier orders already EXPIRED.
        stale.forEach { o ->
            db.orders().update(o.copy(status = OrderStatus.EXPIRED, updatedAt = now))
        }
        // Counts the rows selected, not confirmed writes.
        return stale.size
    }

    suspend fun setOrderStatus(orderId: String, status: OrderStatus) {
        // An unknown id is ignored silently.
        val o = db.orders().get(orderId) ?: return
        // Tapping Accept after the accept window closed would resurrect an
        // order that has already timed out, so it expires instead.
        val effective = if (status == OrderStatus.ACCEPTED &&
            o.status == OrderStatus.NEW &&
            o.acceptMillisLeft() == 0L
        ) OrderStatus.EXPIRED else status
        val updated = o.copy(status = effective, updatedAt = System.currentTimeMillis())
        db.orders().update(updated)
    }

    // ---- Online orders: customer-cancellation application ----

    /** Apply a customer cancellation to the local order in one transaction.
     * Only orders still [OrderStatus.NEW] are cancelled; anything the seller
     * has already moved on is left alone. The persisted status becomes
     * [OrderStatus.CANCELLED], stamped with the customer's [updatedAt]. */
    suspend fun applyCustomerCancellation(orderId: String, updatedAt: Long): Unit =
        db.withTransaction {
        // A cancellation for an order not stored locally does nothing.
        val existing = db.orders().get(orderId) ?: return@withTransaction
        if (existing.status != OrderStatus.NEW) return@withTransaction
        db.orders().update(
            existing.copy(
                status = OrderStatus.CANCELLED,
                updatedAt = updatedAt,
            ),
        )
    }

    /** Orders whose local [OnlineOrder.status] has moved since last push.
     * Reactive. */
    fun pendingStatusPushes(): Flow<List<OnlineOrder>> =
        db.orders().observePendingStatus()

    /**
     * first() returns the current result of the reactive query once and stops collecting.
     */
    suspend fun pendingStatusPushesOnce(): List<OnlineOrder> =
        db.orders().observePendingStatus().first()

    suspend fun orderOnce(id: String): OnlineOrder? = db.orders().get(id)

    /** Records that the order's status was pushed at [pushedAt]. */
    suspend fun markStatusPushed(orderId: String, pushedAt: Long) {
        db.orders().markStatusPushed(orderId, pushedAt)
    }

    // ---- Product publish / retract (tombstones) ----
    suspend fun dirtyProducts(limit: Int): List<InventoryItem> =
        db.products().dirty(limit)

    suspend fun markProductsSynced(ids: List<String>, readAt: Long) {
        // An empty list skips the DAO call entirely.
        if (ids.isNotEmpty()) db.products().markSynced(ids, readAt)
    }

    fun dirtyProductCount(): Flow<Int> = db.products().observeDirtyCount()

    /** Manual "re-publish everything" escape hatch. */
    suspend fun forgetPublishedProducts() {
        db.products().forgetSynced()
    }

    // ---- Product tombstones (retraction) ----
    suspend fun pendingTombstones(limit: Int): List<DeletedProduct> =
        db.tombstones().pending(limit)

    suspend fun clearTombstones(ids: List<String>) {
        // An empty list skips the DAO call entirely.
        if (ids.isNotEmpty()) db.tombstones().clear(ids)
    }

    // ---- Product photos (rendered-bitmap mirror) ----

    /** Products whose primary photo bytes haven't reached the cloud yet. */
    suspend fun productsNeedingPhotoUpload(limit: Int): List<InventoryItem> =
        db.productPhotos().pendingUploads(limit)

    /** True iff some product photo work is queued — pending bytes to
     * upload or stale rows to clean up. */
    suspend fun photoWorkPending(): Boolean =
        db.productPhotos().pendingUploadCount() > 0 ||
            db.productPhotos().stale(1).isNotEmpty()

    /** Store [photo]'s mirror row and mark its product unsynced in one
     * transaction, so both writes land together. */
    suspend fun rememberProductPhoto(photo: ProductPhoto): Unit = db.withTransaction {
        db.productPhotos().upsert(photo)
        db.products().markUnsynced(photo.productId)
    }

    /** Stale photo mirror rows, at most [limit]. */
    suspend fun stalePhotos(limit: Int): List<ProductPhoto> =
        db.productPhotos().stale(limit)

    /** Revoke knowledge of the listed products' uploaded photos in one
     * transaction and mark those products unsynced. */
    suspend fun forgetProductPhotos(ids: List<String>) {
        // Returns before opening a transaction when there is nothing to clear.
        if (ids.isEmpty()) return
        db.withTransaction {
            db.productPhotos().clear(ids)
            // This issues one markUnsynced call per id, inside the same transaction as the clear.
            ids.forEach { db.products().markUnsynced(it) }
        }
    }

    // ---- product photos --------------------------------------------------------

    /** Maps each of the given product ids to its photo URL, skipping photos without a URL. */
    suspend fun photoUrls(ids: List<String>): Map<String, String> =
        db.productPhotos().forProducts(ids)
            .filter { it.url.isNotBlank() }
            .associate { it.productId to it.url }

    // ---- key/value app state ---------------------------------------------------
    suspend fun appState(key: String): String? = db.appState().get(key)

    suspend fun putAppState(values: Map<String, String>) {
        if (values.isEmpty()) return
        db.appState().put(values.map { AppStateRow(it.key, it.value) })
    }

    // ---- online orders intake ---------------------------------------------------

    /**
     * Turns an online order into a sale built from the order items whose products are still
     * in the catalogue, then marks the order delivered and links it to the sale.
     */
    suspend fun fulfilOrder(orderId: String, paymentMode: PaymentMode, customerId: String?): Sale {
        val order = db.orders().get(orderId) ?: error("Unknown order $orderId")
        // The order row and its items are read separately. Items whose productId is null or whose
        // product is no longer in the catalogue are dropped. A missing order view leaves no lines.
        val online = db.orders().observe(orderId).first()
        val lines = online?.items.orEmpty().mapNotNull { item ->
            val product = item.productId?.let { db.products().get(it) } ?: return@mapNotNull null
            CartLine(
                productId = product.id,
                name = product.label,
                unitType = product.unitType,
                quantity = item.quantity,
                price = item.price,
                costPrice = product.costPrice,
            )
        }
        // Throws before any sale is recorded or the order is changed.
        require(lines.isNotEmpty()) { "Order has no items that are still in the catalogue" }
        // The order is marked delivered only after the sale has been completed.
        val sale = completeSale(lines, paymentMode, customerId)
        db.orders().update(order.copy(
            status = OrderStatus.DELIVERED,
            updatedAt = System.currentTimeMillis(),
            saleId = sale.id,
        ))
        return sale
    }

    /** Flushes the WAL into the main database file. */
    fun flushToDisk() {
        db.query("PRAGMA wal_checkpoint(TRUNCATE)", null).use { it.moveToFirst() }
    }

    fun closeDatabase() = db.close()

    // ---- migration from the old single-blob inventory.json ---------------

    suspend fun importLegacyInventoryIfNeeded() {
        val legacy = File(context.filesDir, "inventory.json")
        if (!legacy.exists()) return
        // Imports only into an empty products table, so existing rows are never overwritten.
        if (db.products().count() == 0) {
            val items = parseLegacyInventory(legacy.readText())
            // If parsing or the transaction throws, the file is not renamed and the import is
            // retried on the next call.
            db.withTransaction { importLegacyInventoryBlock(items) }
        }
        // Renamed rather than deleted; the new name keeps the import from running again.
        legacy.renameTo(File(context.filesDir, "inventory.json.imported"))
    }

    private fun deleteIfReplaced(oldPath: String, newPath: String) {
        // A blank path means there is no old file. An equal path is the new file itself and must
        // survive.
        if (oldPath.isNotBlank() && oldPath != newPath) File(oldPath).delete()
    }

    companion object {
        /**
         * A non-array text, a non-object entry or a missing "id" throws and aborts the whole list.
         */
        fun parseLegacyInventory(text: String): List<InventoryItem> {
            val array = JSONArray(text)
            return (0 until array.length()).map { index ->
                val json = array.getJSONObject(index)
                // A missing or unrecognised unit type falls back to PIECE.
                val unitType = runCatching { UnitType.valueOf(json.optString("unitType")) }
                    .getOrDefault(UnitType.PIECE)
                val updatedAt = json.optLong("updatedAt", System.currentTimeMillis())
                // Stock falls back to the "units" key, and is 0 when both are absent. A missing
                // updatedAt becomes the import time, which is also used as createdAt.
                InventoryItem(
                    id = json.getString("id"),
                    barcode = json.optString("barcode"),
                    frontPhotoPath = json.optString("frontPhotoPath"),
                    ingredientsPhotoPath = json.optString("ingredientsPhotoPath"),
                    price = json.optDouble("price", 0.0),
                    stock = if (json.has("stock")) json.getLong("stock") else json.optLong("units"),
                    updatedAt = updatedAt,
                    name = json.optString("name"),
                    brand = json.optString("brand"),
                    packSize = json.optString("packSize"),
                    department = json.optString("department"),
                    category = json.optString("category"),
                    unitType = unitType,
                    reorderLevel = unitType.lowStockAt,
                    createdAt = updatedAt,
                )
            }
        }
    }

    /**
     * Completes a bill.
     *
     * For every line: decrements stock, writes a SALE movement, and records a books op. For a CREDIT
     * sale with a customer, the customer's ledger is debited as well.
     *
     * If any line lacks stock, nothing is written.
     */
    private suspend fun completeSaleBlock(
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
                costPrice = product.costPrice,
            )
        }

        // Bill numbers continue from the highest number already used for this till's prefix.
        val bill = db.sales().maxBillNumber(soldBy.billPrefix) + 1
        // If this prefix's highest bill is 41, this sale gets bill 42.
        val sale = Sale(
            id = saleId,
            billNumber = bill,
            createdAt = now,
            total = items.sumOf { it.lineTotal },
            costTotal = items.sumOf { it.lineCost },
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
                    quantity = -item.quantity,
                    createdAt = now,
                    refId = saleId,
                    docId = Books.saleLineOpId(saleId, idx),
                    byUid = soldBy.uid,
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
                    createdAt = now,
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

    /**
     * Deletes a product locally, stores a tombstone for it, and records the deletion in the books.
     */
    private suspend fun deleteProductTransaction(productId: String, now: Long, soldBy: TillIdentity) {
        // The tombstone and both books ops share the same deletedAt, taken from now.
        db.products().delete(productId)
        db.tombstones().insert(DeletedProduct(productId = productId, deletedAt = now))
        // Both ops use productId as their document id, one in "products" and one in "deletedProducts".
        recordBooks(
            listOf(
                BooksOp.diff(
                    "products",
                    productId,
                    Books.productTombstone(byUid = soldBy.uid, at = now, now = now),
                    now,
                ),
                BooksOp.create(
                    "deletedProducts",
                    productId,
                    Books.deletedProductDocument(DeletedProduct(productId = productId, deletedAt = now), soldBy.uid, now),
                    now,
                ),
            )
        )
    }

    /**
     * Imports legacy inventory rows: upserts the products and writes one OPENING movement per row
     * that has stock.
     */
    private suspend fun importLegacyInventoryBlock(items: List<InventoryItem>) {
        db.products().upsertAll(items)
        // Rows with zero or negative stock get no movement. Movements are dated at the row's
        // updatedAt.
        db.movements().insertAll(
            items
                .filter { it.stock > 0 }
                .map { item ->
                    StockMovement(
                        productId = item.id,
                        type = MovementType.OPENING,
                        quantity = item.stock,
                        createdAt = item.updatedAt,
                    )
                }
        )
    }

    /**
     * Applies `costPrice` and `supplierId` from the Books costs documents onto the
     * matching local catalog product. Documents without a local product are
     * skipped. Absent or invalid fields leave the local value untouched.
     */
    private suspend fun applyBooksCostsBlock(documents: List<Pair<String, Map<String, Any?>>>) {
        for ((productId, data) in documents) {
            val current = db.products().get(productId) ?: continue
            db.products().upsert(
                current.copy(
                    costPrice = data["costPrice"].asBookMoney() ?: current.costPrice,
                    supplierId = data["supplierId"] as? String ?: current.supplierId,
                ),
            )
        }
    }

    /**
     * Applies Books product documents. A deleted tombstone removes the local row
     * if there is one; otherwise the catalog fields are applied. New products
     * (no local row) start from the document's `sharedStock`; for existing rows a
     * present `sharedStock` is applied separately through the DAO.
     */
    private suspend fun applyBooksProductsBlock(
        documents: List<Pair<String, Map<String, Any?>>>,
        nowMillis: Long,
    ) {
        for ((productId, data) in documents) {
            val local = db.products().get(productId)
            // A tombstone for an unknown product is dropped; no row is created.
            if (Books.isDeleted(data)) {
                if (local != null) db.products().delete(productId)
                continue
            }
            val sharedStock = Books.sharedStock(data)
            val base = local ?: blankProduct(productId, nowMillis)
            var applied = Books.applyProductDiff(base, data)
            // A new row takes both stock and sharedStock from the document, defaulting to 0.
            if (local == null) {
                applied = applied.copy(
                    stock = sharedStock ?: 0,
                    sharedStock = sharedStock ?: 0,
                    updatedAt = nowMillis,
                )
            }
            db.products().upsert(applied)
            // This runs after the upsert so that it acts on the stored row.
            if (local != null && sharedStock != null) {
                db.products().applySharedStock(productId, sharedStock, nowMillis)
            }
        }
    }

    /** Lands shared sale records not already mirrored (those whose id is not in [known]).
     *  `ingestSale` returns -1 when the sale is not stored; its lines and movements are skipped then.
     *  Each landed sale also logs its movements via [ShopRepository.ingestSaleMovements]. */
    private suspend fun applyBooksSalesBlock(docs: List<Pair<String, Map<String, Any?>>>, known: Set<String>) {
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
            // The cost total is not read from the record and is stored as 0.0, as is each line's costPrice.
            val sale = Sale(
                id = billId, billNumber = billNo, createdAt = createdAt, total = total, costTotal = 0.0,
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
                    saleId = billId,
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
            ingestSaleMovements(billId, sale, rawItems)
        }
    }

    /** Applies shared stock counters ONLY for products already mirrored locally; a counter for a
     *  product not yet here is skipped. */
    private suspend fun applyCanonicalStock(counters: Map<*, *>, now: Long) {
        for ((key, rawValue) in counters) {
            val id = key as? String ?: continue
            // Non-numeric values are skipped; fractions truncate, so 2.7 becomes 2.
            val stock = (rawValue as? Number)?.toLong() ?: continue
            if (db.products().get(id) != null) {
                db.products().applySharedStock(id, stock, now)
            }
        }
    }

    /** Applies shared deletions: drop the mirror row if present, and tombstone EVERY id
     *  seen (present or not). */
    private suspend fun setTombstones(ids: List<String>, now: Long) {
        for (productId in ids) {
            if (db.products().get(productId) != null) db.products().delete(productId)
            // Written whether or not a row was deleted; all ids share one timestamp.
            db.tombstones().insert(DeletedProduct(productId, deletedAt = now))
        }
    }
}
