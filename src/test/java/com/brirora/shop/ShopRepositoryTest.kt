/*
 * Runs ShopRepository against the real Room database under Robolectric, with a scope of its own on
 * Dispatchers.IO. setUp builds a repository, installs it as Shop.repository and seeds one product
 * "tea" with stock 10, price 10 and cost 6. Each test then reads stock, movements, sales, balances
 * or tombstones back through the repository and its DAOs. tearDown cancels the scope first and
 * closes the database after.
 */
package com.brirora.shop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The repository's rules the bill, purchase, stock, khata and delete jobs rest on, on the real database. */
@RunWith(RobolectricTestRunner::class)
class ShopRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var repo: ShopRepository

    @Before
    fun setUp() = runBlocking {
        // As ShopApp does: the database from ShopDatabase.get, the one repository in Shop.repository.
        repo = ShopRepository(context, ShopDatabase.get(context), scope)
        Shop.repository = repo
        repo.db.products().upsert(InventoryItem("tea", "890", "", "", price = 10.0, stock = 10, updatedAt = 1, name = "Tea", costPrice = 6.0))
    }

    @After
    fun tearDown() {
        scope.cancel()
        repo.closeDatabase()
    }

    /**
     * Every cart line is for the seeded product at price 10.0 and cost 6.0, so a quantity of 3
     * gives a line total of 30.0.
     */
    private fun line(qty: Long) = CartLine("tea", "Tea", UnitType.PIECE, qty, 10.0, 6.0)

    private suspend fun tea() = repo.db.products().get("tea")!!

    @Test
    fun creditSaleTakesStockStoresTheBillAndChargesTheCustomer() = runBlocking {
        val asha = repo.addCustomer("Asha", "98450")
        val sale = repo.completeSale(listOf(line(3)), PaymentMode.CREDIT, asha.id)
        // 10 seeded minus 3 sold leaves 7, and the credit bill's 30.0 lands on the customer's
        // balance.
        assertEquals(7L, tea().stock)
        assertEquals(30.0, repo.sale(sale.id).first()!!.items.single().lineTotal, 0.0)
        assertEquals(MovementType.SALE, repo.movements("tea").first().single().type)
        assertEquals(30.0, repo.customerWithBalance(asha.id).first()!!.balance, 0.0)
        // A line with more than the stock refuses the whole bill and writes nothing.
        assertThrows(InsufficientStockException::class.java) {
            // 8 is more than the 7 left, so the whole bill must fail. The checks after it confirm
            // stock is still 7 and only the first sale is listed.
            runBlocking { repo.completeSale(listOf(line(8)), PaymentMode.CASH, null) }
        }
        assertEquals(7L, tea().stock)
        assertEquals(1, repo.recentSales(10).first().size)
    }

    @Test
    fun purchaseRaisesStockAndCostAndCountsForTheSupplier() = runBlocking {
        val supplier = repo.addSupplier("Metro", "1800")
        repo.savePurchase(supplier.id, "B-7", listOf(PurchaseLine("tea", "Tea", UnitType.PIECE, 5, 7.0)))
        // 10 + 5 bought = 15. The cost price is expected to take the purchase's 7.0 in place of
        // the seeded 6.0.
        assertEquals(15L, tea().stock)
        assertEquals(7.0, tea().costPrice, 0.0)
        assertEquals(5L, repo.movements("tea").first().single { it.type == MovementType.PURCHASE }.quantity)
        val totals = repo.suppliersWithTotals().first().single()
        // One purchase of 5 at 7.0 gives a total of 35.0.
        assertEquals(35.0, totals.totalPurchased, 0.0)
        assertEquals(1, totals.purchaseCount)
    }

    @Test
    fun adjustmentRecordsTheAppliedChangeAndStopsAtZero() = runBlocking {
        repo.adjustStock("tea", -4)
        assertEquals(6L, tea().stock)
        // Only 6 remain, so this adjustment applies -6, not -100, and stock stops at 0.
        repo.adjustStock("tea", -100)
        assertEquals(0L, tea().stock)
        // The movements record the changes actually applied: -4 and then -6, sorted here as -6,
        // -4.
        assertEquals(listOf(-6L, -4L), repo.movements("tea").first().map { it.quantity }.sortedBy { it })
        assertEquals(MovementType.ADJUSTMENT, repo.movements("tea").first().map { it.type }.distinct().single())
    }

    @Test
    fun paymentLowersWhatTheCustomerOwes() = runBlocking {
        val asha = repo.addCustomer("Asha", "98450")
        repo.addCredit(asha.id, 500.0, null)
        repo.receivePayment(asha.id, 200.0, "cash")
        // 500 credit minus 200 paid leaves 300 owed, and the ledger holds both entries.
        assertEquals(300.0, repo.customerWithBalance(asha.id).first()!!.balance, 0.0)
        assertEquals(2, repo.ledger(asha.id).first().size)
    }

    @Test
    fun deletingAProductLeavesATombstone() = runBlocking {
        repo.deleteProduct("tea")
        assertNull(repo.db.products().get("tea"))
        // The row is gone, but a tombstone naming its id stays in the pending list.
        assertEquals("tea", repo.pendingTombstones(10).single().productId)
    }
}
