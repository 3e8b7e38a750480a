/*
 * Drives online orders end to end under Robolectric. Order documents are written into the shop's
 * Firestore orders collection, brought in by the inbox or a poll, stored through Shop.repository,
 * and moved through their statuses from the detail screen and the orders tab. Other tests cover
 * the ordering settings screen, publishing and removing the shop, catalogue shelves, pushes and
 * the rules for incoming documents. Screens are opened through open, so that stopInbox can close
 * them in reverse order after each test before it stops OrderInbox and drains the looper. Waits
 * use until, which advances the looper clock in 10 ms steps.
 */
package com.brirora.shop

import android.Manifest
import android.app.Activity
import android.content.Context
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.shop.SubscriptionManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Online orders from the customer's order document to the shop's screens, and the ordering settings. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the current instance instead of one captured when the test
     * object was built.
     */
    private val firestore get() = FirebaseFirestore.getInstance()

    /**
     * Runs before each test: no subscription verdict carries over, and the notification permission
     * is granted so posted notifications can be checked.
     */
    @Before
    fun noVerdictYet() {
        SubscriptionManager.forget(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * The screens a test opened are closed: one left open (say OnlineOrderingActivity, collecting ShopSync.claim)
     * would answer the next test's claim with its own, older app, and the Firebase stand-in takes any other app
     * for a new process and starts that test's Firestore over empty.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Each controller is recorded so its screen can be closed after the test.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /** The screens are closed, the inbox stops, and the app's pending Firestore answers (on this test's main looper) are let through. */
    @After
    fun stopInbox() {
        // Reversed, so screens opened later close first.
        opened.asReversed().forEach { it.close() }
        OrderInbox.stop()
        // A hundred rounds of a 10 ms clock step and a short real sleep, about a second of looper
        // time, for answers still in flight.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(3) }
    }

    /**
     * commit writes synchronously, so the flag is stored before any screen or service reads it.
     */
    private fun syncOn() = app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("sync_enabled", true).commit()

    /** The poll pass (as the poll worker runs it) brings in what the customers placed. */
    private fun poll() = whileMainLooperRuns { OrderInbox.poll(app) }

    /** Turns online ordering on the way the publish switch does: the inbox starts listening. */
    private fun publish() = AppSettings.setSyncEnabled(app, true)

    /**
     * The orders collection under the current shop id.
     */
    private fun shopOrders() = firestore.collection("shops").document(ShopIdentity.shopId(app)).collection("orders")

    /** A customer's order document, as the ordering page writes it. */
    private fun order(name: String, phone: String, uid: String, mode: String?, vararg items: Map<String, Any>, extra: Map<String, Any> = emptyMap()) =
        buildMap<String, Any> {
            put("customerName", name); put("customerPhone", phone); put("customerUid", uid)
            mode?.let { put("mode", it) }
            put("placedAt", System.currentTimeMillis()); put("items", items.toList()); putAll(extra)
        }

    /**
     * With the default quantity of 2 at 10.0, the line is worth 20.0.
     */
    private fun tea(quantity: Int = 2) = mapOf("productId" to "p1", "name" to "Tea", "quantity" to quantity, "price" to 10.0)
    /**
     * Its product id matches no saved product, which the missing-product test relies on.
     */
    private val biscuits = mapOf("productId" to "gone", "name" to "Biscuits", "quantity" to 1, "price" to 30.0)
    private fun asha() = order("Asha", "+91 98000 11111", "c1", "PICKUP", tea())

    /**
     * Writes the document and waits for the write to complete.
     */
    private fun place(id: String, data: Map<String, Any>) = whileMainLooperRuns { shopOrders().document(id).set(data).await() }

    /** Turns the main looper (and its clock, a little) until [check] holds. */
    private fun until(what: String, check: () -> Boolean) {
        // At most 1500 rounds of 10 ms of looper time and a 5 ms sleep; after that it fails,
        // naming what it waited for.
        repeat(1500) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        throw AssertionError("never happened: $what")
    }

    /**
     * Reads the local row by blocking the test thread.
     */
    private fun stored(id: String): OnlineOrder? = runBlocking { Shop.repository.orderOnce(id) }
    private fun statusOf(id: String) = stored(id)?.status
    /**
     * Waits until every id has a local row.
     */
    private fun arrived(vararg ids: String) = until("orders ${ids.toList()} stored") { ids.all { stored(it) != null } }

    /**
     * Saves p1 with stock 5 by default; delivering two teas later leaves 3.
     */
    private fun productSaved(stock: Long = 5) = whileMainLooperRuns {
        Shop.repository.saveProduct(InventoryItem("p1", "890p1", "", "", 10.0, stock, 1L, name = "Tea", reorderLevel = 1))
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Presses the positive button, then idles so the work its handler posts gets to run.
     */
    private fun confirm() = latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Throws if the view has no child with that id.
     */
    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun orderDetailTakesAnOrderFromAcceptToBillAndWritesEachStatusBack() {
        signIn()
        // The product must exist so the order's only line matches the catalogue.
        productSaved()
        publish()
        place("d1", asha())
        arrived("d1")
        val detail = open(OrderDetailActivity::class.java, OrderDetailActivity.intent(app, "d1"))
        val root = detail.binding.root
        // orderWithItems is filled from the repository after the screen starts.
        until("order shown") { detail.orderWithItems != null }
        assertEquals("Asha", root.text(R.id.customer))
        assertEquals(1, detail.binding.items.childCount)
        assertEquals(app.getString(R.string.order_status_new), root.text(R.id.status))
        // A new order shows its accept countdown, and because its product exists no
        // missing-product warning appears.
        assertEquals(View.VISIBLE, detail.binding.countdown.visibility)
        assertEquals(View.GONE, detail.binding.missingProducts.visibility)

        detail.binding.callButton.performClick()
        // Spaces are removed from the stored phone number to build the dial URI.
        assertEquals("tel:+919800011111", shadowOf(detail).nextStartedActivity.data.toString())
        detail.binding.whatsappButton.performClick()
        val whatsapp = shadowOf(detail).nextStartedActivity
        assertEquals("com.whatsapp", whatsapp.`package`)
        // The WhatsApp link uses the number without its plus sign.
        assertTrue(whatsapp.data.toString().startsWith("https://wa.me/919800011111?text="))

        // Each press moves one status; the wait checks both the stored row and the screen's copy.
        fun step(to: OrderStatus) {
            detail.binding.primaryButton.performClick()
            until("$to") { statusOf("d1") == to && detail.orderWithItems?.order?.status == to }
        }
        step(OrderStatus.ACCEPTED)
        step(OrderStatus.READY)
        // Each status reaches the shop's and the customer's copy of the order.
        val customerCopy = firestore.collection("customers").document("c1").collection("orders").document("d1")
        // Both Firestore copies are read back; the customer's copy lives at
        // customers/c1/orders/d1.
        until("status written back") {
            whileMainLooperRuns { customerCopy.get().await().getString("status") } == "READY" &&
                whileMainLooperRuns { shopOrders().document("d1").get().await().getString("status") } == "READY"
        }
        // From READY the primary button opens a payment choice instead of changing the status.
        detail.binding.primaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latestDialog().listView.performItemClick(null, 0, 0) // Cash
        // Delivery sets the status and also opens the bill.
        until("delivered") { statusOf("d1") == OrderStatus.DELIVERED && shadowOf(detail).peekNextStartedActivity() != null }
        val bill = shadowOf(detail).nextStartedActivity
        assertEquals(BillDetailActivity::class.java.name, bill.component!!.className)
        // The bill that opens is the sale recorded on the order.
        assertEquals(stored("d1")!!.saleId, bill.getStringExtra("sale_id"))
        // Stock falls from 5 to 3 after the two teas.
        assertEquals(3L, whileMainLooperRuns { Shop.repository.db.products().get("p1")!!.stock })

        // The order leaves the local table (the shop's replica is dropped): the screen closes.
        whileMainLooperRuns { Shop.repository.clearShopReplica() }
        until("screen closed") { detail.isFinishing }
    }

    @Test
    fun aNewOrderReachesTheInboxNotifiesAndRaisesTheBadge() {
        signIn()
        val main = open(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val badge = main.requireViewById<TextView>(R.id.notifications_badge)
        // The badge's current number is the baseline, and the new order must add exactly one.
        val before = badge.text.toString().toInt()
        publish()
        place("n1", asha())
        arrived("n1")
        until("badge raised") { badge.text.toString() == (before + 1).toString() }
        // The new order falls onto the orders tab.
        until("drop started") { main.requireViewById<OrderDropView>(R.id.order_drop).animator != null }
        // One order gives exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val number = stored("n1")!!.orderNumber
        assertEquals(app.getString(R.string.order_notification_title, number), shadowOf(notification).contentTitle.toString())
        // Tapping the notification opens the detail screen for that order.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(OrderDetailActivity::class.java.name, opens.component!!.className)
        assertEquals("n1", opens.getStringExtra("order_id"))
    }

    @Test
    fun ordersTabFiltersByStatusAdvancesOrdersAndCancelsAfterConfirm() {
        signIn()
        publish()
        place("t1", asha())
        // The second order is a delivery of one tea.
        place("t2", order("Ravi", "+91 98000 22222", "c2", "DELIVERY", tea(1)))
        arrived("t1", "t2")
        val main = open(MainActivity::class.java)
        main.selectTab(R.id.nav_orders)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<OrdersFragment>().single().requireView()
        val list = tab.requireViewById<RecyclerView>(R.id.list)
        // The RecyclerView only lays out its children once it is measured and laid out; a
        // 4000-pixel height leaves room for both rows.
        fun rows(): List<View> { list.measure(0, 0); list.layout(0, 0, 1080, 4000); return (0 until list.childCount).map(list::getChildAt) }
        // Titles end with the customer name, so a row is found by its suffix.
        fun row(customer: String) = rows().single { it.text(R.id.title).endsWith(customer) }
        fun showOnly(chip: Int, vararg customers: String) {
            tab.requireViewById<View>(chip).performClick()
            // Titles have a prefix before " · "; the part after it is sorted and compared with the
            // expected names.
            until("${customers.toList()} under chip") { rows().map { it.text(R.id.title).substringAfter(" · ") }.sorted() == customers.toList() }
        }
        until("both listed") { rows().size == 2 }
        // A new order's row shows an accept countdown.
        assertTrue(row("Asha").text(R.id.countdown).startsWith("Accept within"))

        row("Asha").requireViewById<View>(R.id.primary_button).performClick()
        until("accepted") { statusOf("t1") == OrderStatus.ACCEPTED }
        // The button's label changes once the screen sees the accepted status.
        until("shown accepted") { row("Asha").text(R.id.primary_button) == app.getString(R.string.order_mark_ready) }
        // Once the order is accepted, its countdown is hidden.
        assertEquals(View.GONE, row("Asha").requireViewById<View>(R.id.countdown).visibility)
        row("Asha").requireViewById<View>(R.id.primary_button).performClick()
        until("ready") { statusOf("t1") == OrderStatus.READY }
        showOnly(R.id.chip_ready, "Asha")
        showOnly(R.id.chip_new, "Ravi")
        // Hand-over of a ready order goes through its detail screen.
        showOnly(R.id.chip_ready, "Asha")
        // On a ready order the primary button opens the detail screen instead of changing the
        // status.
        row("Asha").requireViewById<View>(R.id.primary_button).performClick()
        assertEquals("t1", shadowOf(main).nextStartedActivity.getStringExtra("order_id"))

        showOnly(R.id.chip_new, "Ravi")
        row("Ravi").requireViewById<View>(R.id.secondary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The negative button keeps the order, and it is still NEW after 200 ms of looper time.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(OrderStatus.NEW, statusOf("t2"))
        row("Ravi").requireViewById<View>(R.id.secondary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming cancels the order.
        confirm()
        until("cancelled") { statusOf("t2") == OrderStatus.CANCELLED }
        showOnly(R.id.chip_done, "Ravi")
        // A cancelled order's row hides its actions.
        until("no actions on a cancelled order") { row("Ravi").requireViewById<View>(R.id.actions).visibility == View.GONE }
        showOnly(R.id.chip_all, "Asha", "Ravi")
    }

    @Test
    fun anItemGoneFromTheCatalogueBlocksHandOverAndTheOrderIsCancelledAfterConfirm() {
        signIn()
        publish()
        // The only line refers to product id "gone", which no saved product has.
        place("g1", order("Mina", "+91 98000 33333", "c3", "PICKUP", biscuits))
        arrived("g1")
        val detail = open(OrderDetailActivity::class.java, OrderDetailActivity.intent(app, "g1"))
        until("order shown") { detail.orderWithItems != null }
        assertEquals(View.VISIBLE, detail.binding.missingProducts.visibility)
        // Accept and ready still go through with a missing product.
        for (to in listOf(OrderStatus.ACCEPTED, OrderStatus.READY)) {
            detail.binding.primaryButton.performClick()
            until("$to") { detail.orderWithItems?.order?.status == to }
        }
        detail.binding.primaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latestDialog().listView.performItemClick(null, 0, 0) // Cash
        // The refusal appears in a snackbar, found through Material's snackbar_text id.
        until("hand-over refused") { detail.window.decorView.findViewById<TextView>(R.id.snackbar_text) != null }
        assertEquals("Order has no items that are still in the catalogue", detail.window.decorView.text(R.id.snackbar_text))
        // The status stays READY and no bill screen starts.
        assertEquals(OrderStatus.READY, statusOf("g1"))
        assertNull(shadowOf(detail).nextStartedActivity)

        detail.binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirm()
        // After cancelling, the bottom bar with the actions is hidden.
        until("cancelled") { statusOf("g1") == OrderStatus.CANCELLED && detail.binding.bottomBar.visibility == View.GONE }
    }

    @Test
    fun onlineOrderingSettingsAreCheckedAndSaved() {
        signIn()
        syncOn()
        val screen = open(OnlineOrderingActivity::class.java)
        val b = screen.binding
        // Neither pickup nor delivery: nothing is saved.
        b.pickupSwitch.isChecked = false
        b.saveButton.performClick()
        assertEquals(View.VISIBLE, b.modeError.visibility)
        assertFalse(screen.isFinishing)

        b.deliverySwitch.isChecked = true
        // Turning delivery on shows the fee fields and clears the mode error.
        assertEquals(View.VISIBLE, b.feeLayout.visibility)
        assertEquals(View.GONE, b.modeError.visibility)
        // These values reappear in the saved state checked at the end: 20, 150, 3 and 25.
        b.feeInput.setText("20"); b.minimumInput.setText("150"); b.radiusInput.setText("3"); b.preparationInput.setText("25")

        // Monday opens at 8:30, every day the same, Sunday closed.
        b.hoursList.getChildAt(0).requireViewById<View>(R.id.open_button).performClick()
        // The picker is a dialog fragment, so pending transactions are run before it is looked up.
        screen.supportFragmentManager.executePendingTransactions()
        val picker = screen.supportFragmentManager.findFragmentByTag("hours") as MaterialTimePicker
        // 8:30 is stored as minutes since midnight: 8 × 60 + 30 = 510.
        picker.hour = 8; picker.minute = 30
        picker.requireDialog().requireViewById<View>(R.id.material_timepicker_ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Copies Monday's hours onto every row.
        b.sameEveryDayButton.performClick()
        // Row 6 is Sunday; closing it disables its open button.
        b.hoursList.getChildAt(6).requireViewById<View>(R.id.closed_switch).performClick()
        assertFalse(b.hoursList.getChildAt(6).requireViewById<View>(R.id.open_button).isEnabled)

        // Typed location: a mistake is named, a point in India is kept, and clear drops it.
        b.coordinatesInput.setText("12.97 north")
        b.coordinatesSaveButton.performClick()
        assertEquals(app.getString(R.string.online_location_error_format), b.locationMessage.text.toString())
        b.coordinatesInput.setText("12.9716, 77.5946")
        b.coordinatesSaveButton.performClick()
        // TYPED marks a point that was entered by hand.
        assertEquals(LocationSource.TYPED, OnlineSettings.location()!!.source)
        assertEquals(View.VISIBLE, b.locationClearButton.visibility)
        b.locationClearButton.performClick()
        assertNull(OnlineSettings.location())
        assertEquals(app.getString(R.string.online_location_none), b.locationState.text.toString())

        // GPS: the device's fix becomes the shop's point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        b.locationGpsButton.performClick()
        // A simulated fix whose coordinates become the stored point.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.93; longitude = 77.62; accuracy = 12f; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
        val gps = OnlineSettings.location()!!
        assertEquals(LocationSource.GPS, gps.source)
        assertEquals(12.93, gps.lat, 1e-6)

        b.saveButton.performClick()
        val saved = OnlineSettings.current()
        // Pickup false, delivery true, fee 20.0, minimum 150.0, radius 3.0 and 25 minutes; days 1
        // to 7 open at 510 with the default close, and only day 7 is closed.
        assertEquals(OnlineSettingsState(false, true, 20.0, 150.0, 3.0, 25, (1..7).map { DayHours(it, 510, DayHours.DEFAULT_CLOSE, it == 7) }), saved)
        assertEquals(app.getString(R.string.online_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun typedCoordinatesOutsideIndiaNeedASecondPressAndImpossibleOnesAreRefused() {
        signIn()
        syncOn()
        val b = open(OnlineOrderingActivity::class.java).binding
        fun type(text: String) { b.coordinatesInput.setText(text); b.coordinatesSaveButton.performClick() }
        // A latitude of 95 is past 90, so the range error shows.
        type("95, 10")
        assertEquals(app.getString(R.string.online_location_error_range), b.locationMessage.text.toString())
        // "0 0" parses, with a space as the separator, and hits its own zero error.
        type("0 0")
        assertEquals(app.getString(R.string.online_location_error_zero), b.locationMessage.text.toString())
        // A point outside India is only warned about and not saved, and the button becomes
        // save-anyway.
        type("51.5072, -0.1276")
        assertEquals(app.getString(R.string.online_location_warn_india), b.locationMessage.text.toString())
        assertNull(OnlineSettings.location())
        assertEquals(app.getString(R.string.online_location_save_anyway), b.coordinatesSaveButton.text.toString())
        // The second press stores the point.
        b.coordinatesSaveButton.performClick()
        assertEquals(51.5072, OnlineSettings.location()!!.lat, 1e-6)
    }

    @Test
    fun aProductMovedToAnotherCategoryLeavesItsOldShelfOfTheCatalogue() {
        signIn()
        syncOn()
        fun item(id: String, category: String) = InventoryItem(id, "890$id", "", "", 10.0, 5, 1L, name = "Item $id", category = category)
        // Reads a category's catalogue document and lists the ids in its products array; a missing
        // array reads as empty.
        fun shelf(slug: String) = whileMainLooperRuns { ShopSync.shopRef(app).collection(ShopSync.CATALOGUE).document(slug).get().await() }
            .get("products").let { (it as List<*>?).orEmpty().map { product -> (product as Map<*, *>)["id"] } }
        whileMainLooperRuns { Shop.repository.saveProduct(item("p1", "Tea")); Shop.repository.saveProduct(item("p2", "Tea")) }
        // Waits until both rows are visible to the repository before syncing.
        until("both saved") { Shop.repository.currentProducts().size == 2 }
        assertEquals(PassResult.DONE, whileMainLooperRuns { ShopSync.runPass(app) })
        whileMainLooperRuns { Shop.repository.saveProduct(item("p1", "Snacks")) }
        until("the move saved") { Shop.repository.findById("p1")?.category == "Snacks" }
        // The second pass has to update both shelves, taking p1 off tea and putting it on snacks.
        assertEquals(PassResult.DONE, whileMainLooperRuns { ShopSync.runPass(app) })
        // The shelf slug here is the category lowercased: "Tea" becomes "tea".
        assertEquals(listOf("p2"), shelf("tea"))
        assertEquals(listOf("p1"), shelf("snacks"))
    }

    @Test
    fun publishNewShopCodeRemoveAndRepublish() {
        signIn()
        val screen = open(OnlineOrderingActivity::class.java)
        val b = screen.binding
        // Publishing starts switched off.
        assertEquals(app.getString(R.string.online_state_off), b.syncState.text.toString())
        b.publishSwitch.performClick()
        assertTrue(AppSettings.syncEnabled(app))
        assertTrue(b.saveButton.isEnabled)

        val before = ShopIdentity.shopId(app)
        // A new code needs confirming, and it changes the shop id.
        b.newCodeButton.performClick()
        confirm()
        assertEquals(app.getString(R.string.online_new_code_done), ShadowToast.getTextOfLatestToast())
        assertFalse(before == ShopIdentity.shopId(app))

        b.republishButton.performClick()
        confirm()
        assertEquals(app.getString(R.string.online_republish_started), ShadowToast.getTextOfLatestToast())

        // Removal completes asynchronously; its toast is awaited, then sync and the switch must
        // both be off.
        b.removeButton.performClick()
        confirm()
        until("removed") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.online_removed) }
        assertFalse(AppSettings.syncEnabled(app))
        assertFalse(b.publishSwitch.isChecked)
    }

    @Test
    fun aPushForThisShopRunsThePollAndOneForAnotherShopIsIgnored() {
        syncOn()
        // The order is placed before any push, so only a poll can bring it in.
        place("m1", asha())
        val service = Robolectric.buildService(ShopMessagingService::class.java).create().get()
        // A push carrying another shop's id is ignored: the order is not stored and no push time
        // is recorded.
        service.onMessageReceived(RemoteMessage.Builder("shop").addData("shopId", "someone-else").build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNull(stored("m1"))
        assertEquals(0L, app.getSharedPreferences("push", Context.MODE_PRIVATE).getLong("last_push_at", 0L))

        // A push carrying this shop's id runs the poll, which stores the order.
        service.onMessageReceived(RemoteMessage.Builder("shop").addData("shopId", ShopIdentity.shopId(app)).build())
        arrived("m1")
        // The time of the last push is kept in the "push" preferences.
        assertTrue(app.getSharedPreferences("push", Context.MODE_PRIVATE).getLong("last_push_at", 0L) > 0L)
        // A push that arrived proves push works: the poll falls back to an hourly backstop.
        until("poll scheduled") {
            // 60 minutes is 3,600,000 ms.
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("order_poll").get()
                .any { it.state == WorkInfo.State.ENQUEUED && it.periodicityInfo!!.repeatIntervalMillis == TimeUnit.MINUTES.toMillis(60) }
        }
    }

    @Test
    fun orderDocumentsAreRefusedOrCorrectedByTheirRules() {
        // A fixed now, so that a placedAt after it can be checked.
        val now = 10_000L
        fun parse(data: Map<String, Any?>) = incomingOrder("x", data, now)
        // Two teas at 10.0 plus one biscuits at 30.0 make 50.0.
        val good = mapOf("mode" to "PICKUP", "items" to listOf(tea(), biscuits))
        // Refused: no mode, no items, an unreadable line, a negative total.
        assertNull(parse(good - "mode"))
        assertNull(parse(good + ("items" to emptyList<Any>())))
        // A line with quantity 0 is unreadable, which refuses the whole order.
        assertNull(parse(good + ("items" to listOf(tea(quantity = 0)))))
        assertNull(parse(good + ("total" to -1.0)))
        // Corrected: the total from the lines, a future placedAt, a negative fee, an unknown status.
        val order = parse(good + mapOf("placedAt" to 20_000L, "deliveryFee" to -5.0, "status" to "LOST"))!!
        // The total comes from the lines: 2 × 10.0 + 1 × 30.0 = 50.0.
        assertEquals(50.0, order.total, 1e-9)
        // A future placedAt is brought back to now.
        assertEquals(now, order.placedAt)
        // A negative fee becomes 0.
        assertEquals(0.0, order.deliveryFee, 1e-9)
        // An unknown status becomes NEW.
        assertEquals(OrderStatus.NEW, order.status)
    }

    @Test
    fun anOrderAcceptedAfterItsWindowExpiresAndACustomerCancelsOnlyANewOrder() = runBlocking {
        val lines = listOf(CartLine("p1", "Tea", UnitType.PIECE, 1L, 10.0, 0.0))
        // placedAt is one millisecond past the accept window, so accepting the order expires it.
        val late = Shop.repository.saveIncomingOrder("Asha", "", "", OrderMode.PICKUP, "", lines, id = "late",
            placedAt = System.currentTimeMillis() - ORDER_ACCEPT_WINDOW_MS - 1)
        Shop.repository.setOrderStatus(late.id, OrderStatus.ACCEPTED)
        assertEquals(OrderStatus.EXPIRED, Shop.repository.orderOnce("late")!!.status)

        Shop.repository.saveIncomingOrder("Ravi", "", "", OrderMode.PICKUP, "", lines, id = "kept")
        Shop.repository.setOrderStatus("kept", OrderStatus.ACCEPTED)
        // A customer cancellation after acceptance is ignored.
        Shop.repository.applyCustomerCancellation("kept", System.currentTimeMillis())
        assertEquals(OrderStatus.ACCEPTED, Shop.repository.orderOnce("kept")!!.status)
        Shop.repository.saveIncomingOrder("Mina", "", "", OrderMode.PICKUP, "", lines, id = "gone")
        // A customer cancellation on a new order cancels it.
        Shop.repository.applyCustomerCancellation("gone", System.currentTimeMillis())
        assertEquals(OrderStatus.CANCELLED, Shop.repository.orderOnce("gone")!!.status)
    }
}
