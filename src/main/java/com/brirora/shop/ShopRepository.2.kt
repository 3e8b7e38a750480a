package com.brirora.shop

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.withTransaction
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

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
            db.orders().observeOldestNewPlacedAt().collectLatest { NewOrderAlarm.reconcile(context, it) }
        }
    }

    private val suppliersState: StateFlow<List<Supplier>?> =
        db.suppliers().observeAll().stateIn(scope, SharingStarted.Eagerly, null)
    val suppliersLive: LiveData<List<Supplier>> = suppliersState.filterNotNull().asLiveData()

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

}
