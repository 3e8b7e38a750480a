/*
 * Runs each CoroutineWorker through TestListenableWorkerBuilder against the Robolectric
 * application, calling doWork directly. The test then checks what the worker left in the
 * repository, Firestore, notifications or subscription state. The @Before hook clears any
 * subscription verdict an earlier test left in the process. The helpers switch sync on through the
 * "settings" preferences and build products.
 */
package com.brirora.shop

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.shop.SubscriptionManager
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each worker run the way WorkManager runs it, on the app ShopApp started, and what it leaves behind. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A verdict another test left in the process would otherwise decide this test's passes. */
    @Before
    fun noVerdictYet() = SubscriptionManager.forget(app)

    /**
     * Builds the worker for the app and awaits doWork on the calling thread, with no WorkManager
     * scheduling or constraints involved.
     */
    private inline fun <reified W : CoroutineWorker> run(): ListenableWorker.Result =
        whileMainLooperRuns { TestListenableWorkerBuilder<W>(app).build().doWork() }

    private fun syncOn() {
        // commit writes synchronously, so the worker sees the flag as soon as it starts.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("sync_enabled", true).commit()
    }

    /**
     * Each product gets barcode "890"+id, price 10.0, updatedAt 1 and reorderLevel 2. Stock 1 is
     * therefore below the reorder level.
     */
    private fun product(id: String, stock: Long, photo: String = "") = InventoryItem(
        id, "890$id", photo, "", 10.0, stock, 1L, name = "Tea $id", reorderLevel = 2,
    )

    @Test
    fun shopSyncWorkerPublishesTheShopDocumentThatAListenerReads() {
        // Once the shop id is minted, the start-up plan check would keep the stand-in's unpaid verdict
        // at some point during the pass and take it dark: the check waits for the pass, then is drained.
        whileMainLooperRuns { SubscriptionManager.refreshMutex.lock() }
        SubscriptionManager.forget(app)
        syncOn()
        app.getSharedPreferences("shop_sync", Context.MODE_PRIVATE).edit().putBoolean("shop_dirty", true).commit()
        val seen = mutableListOf<String?>()
        // The listener records the shopId of each snapshot in which the document exists. Exactly
        // one publish is expected.
        FirebaseFirestore.getInstance().collection("shops").document(ShopIdentity.shopId(app))
            .addSnapshotListener { snapshot, _ -> if (snapshot?.exists() == true) seen += snapshot.getString("shopId") }
        try {
            assertEquals(ListenableWorker.Result.success(), run<ShopSyncWorker>())
        } finally {
            SubscriptionManager.refreshMutex.unlock()
            whileMainLooperRuns { SubscriptionManager.remoteFlagCheck(app) }
        }
        assertEquals(listOf(ShopIdentity.shopId(app)), seen)
    }

    @Test
    fun shopBooksWorkerDrainsTheOutbox() = runBlocking {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("books_enabled", true).commit()
        val tea = product("p1", 5)
        // Queues one product-create operation, and the worker must send it and empty the outbox.
        Shop.repository.queueSyncOps(listOf(BooksOp.create("products", tea.id, Books.productCreate(tea, 1L), 1L).toRow()))
        assertEquals(ListenableWorker.Result.success(), run<ShopBooksWorker>())
        assertTrue(Shop.repository.pendingSyncOps(10).isEmpty())
    }

    @Test
    fun orderPollWorkerSavesAnOrderPlacedWhileNoListenerRan() = runBlocking {
        syncOn()
        val placedAt = System.currentTimeMillis() - 1_000
        FirebaseFirestore.getInstance().collection("shops").document(ShopIdentity.shopId(app))
            .collection("orders").document("o1")
            .set(mapOf("mode" to "PICKUP", "placedAt" to placedAt, "customerName" to "Asha", "customerUid" to "c1",
                "items" to listOf(mapOf("productId" to "p1", "name" to "Tea", "quantity" to 2, "price" to 10.0)))).await()
        assertEquals(ListenableWorker.Result.success(), run<OrderPollWorker>())
        val order = Shop.repository.orderOnce("o1")!!
        assertEquals("Asha", order.customerName)
        assertEquals(20.0, order.total, 0.001)
    }

    @Test
    fun shopPhotoWorkerUploadsAProductPhotoAndRemembersItsAddress() = runBlocking {
        syncOn()
        // The shop must be claimed before the photo worker will upload.
        assertTrue(whileMainLooperRuns { ShopSync.claim(app) } is ClaimResult.Claimed)
        val photo = File(app.filesDir, "tea.jpg")
        // A 1600 by 1200 JPEG at quality 90 is written to filesDir as the product's photo.
        photo.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Shop.repository.db.products().upsert(product("p1", 5, photo.path))
        assertEquals(ListenableWorker.Result.success(), run<ShopPhotoWorker>())
        assertTrue(Shop.repository.photoUrls(listOf("p1"))["p1"].orEmpty().isNotBlank())
        // A successful upload stores the photo's URL and leaves no photo work pending.
        assertFalse(Shop.repository.photoWorkPending())
    }

    @Test
    fun stockReminderWorkerNotifiesLowStock() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Shop.repository.db.products().upsert(product("p1", 1))
        // Waits for the products flow to include the new item, so the worker reads it.
        whileMainLooperRuns { Shop.repository.products.first { it.orEmpty().isNotEmpty() } }
        assertEquals(ListenableWorker.Result.success(), run<StockReminderWorker>())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.alert_low_stock_title), posted.extras.getString("android.title"))
    }

    @Test
    fun subscriptionWorkerKeepsTheServersVerdictWhichTheStandInGivesAsUnpaid() {
        // Mints the shop id first, so the worker has a shop whose subscription it can look up.
        ShopIdentity.shopId(app)
        assertEquals(ListenableWorker.Result.success(), run<SubscriptionWorker>())
        assertEquals("NOT_PURCHASED", SubscriptionManager.getState(app)!!.status)
        assertFalse(SubscriptionManager.hasAccess(app))
    }
}
