package com.brirora.shop

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.withTransaction
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class ShopRepository(private val context: Context) {
    internal val db: ShopDatabase = ShopDatabase.get(context)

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
            note = note,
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

    /** Saves a purchase: records the bill and its lines in one transaction. */
    suspend fun savePurchase(
        supplierId: String,
        billNumber: String?,
        lines: List<PurchaseLine>,
    ): Purchase {
        // An empty purchase is rejected before the transaction starts, so nothing is written.
        require(lines.isNotEmpty()) { "A purchase needs at least one item" }
        val now = System.currentTimeMillis()
        return db.withTransaction {
            // The insert returns the generated purchase id, which the lines below need, so the
            // purchase row must be written first and in this transaction.
            val purchaseId = db.suppliers().insertPurchase(
                Purchase(
                    supplierId = supplierId,
                    billNumber = billNumber?.trim()?.ifBlank { null },
                    totalAmount = lines.sumOf { it.qty * it.costPrice },
                    createdAt = now,
                ),
            )
            db.suppliers().insertPurchaseItems(
                lines.map { l ->
                    PurchaseItem(
                        purchaseId = purchaseId,
                        itemId = l.itemId,
                        categoryId = l.categoryId,
                        qty = l.qty,
                        costPrice = l.costPrice,
                    )
                },
            )
            // The returned purchase carries the id assigned by the insert above.
            Purchase(
                id = purchaseId, supplierId = supplierId, billNumber = billNumber,
                totalAmount = lines.sumOf { it.qty * it.costPrice }, createdAt = now,
            )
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
                itemId = l.productId.ifBlank { null },
                name = l.name,
                unitType = l.unitType,
                qty = l.quantity,
                price = l.price,
            )
        })
        order
    }

}
