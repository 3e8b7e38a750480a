/*
 * Drives the app's main shell, home, inventory and stock sheet under Robolectric, clicking views
 * and reading them back the way a user would. Products, sales and credit are seeded through the
 * repository on a worker thread with whileMainLooperRuns, so each write is finished before
 * MainActivity opens on the tab passed in its "tab" extra. Screens load and post their results
 * back to the main looper, so checks either settle a fixed number of rounds or poll with until,
 * which fails with a snapshot of the state it last saw. tearDown clears subscription state, drafts
 * and membership so one test's plan, draft or role does not reach the next.
 */
package com.brirora.shop

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.shop.SubscriptionManager
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The main shell, home, inventory and the stock sheet, driven as a user would. */
@RunWith(RobolectricTestRunner::class)
class MainShellJobsTest {
    /**
     * The Robolectric application, used for shared preferences and for building the MainActivity
     * intent.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); plan ends and expiry dates are shifted by
     * whole multiples of it.
     */
    private val day = 86_400_000L

    /**
     * Runs signIn before every test.
     */
    @Before
    fun setUp() = signIn()

    @After
    fun tearDown() {
        // verdict writes the subscription cache directly, so it is forgotten here to keep a later
        // test from reading an earlier test's plan.
        SubscriptionManager.forget(app)
        // Removes every stored draft by id, since several tests save drafts or dismiss a sheet
        // into one.
        DraftStore.current().forEach { DraftStore.remove(it.id) }
        // Drops the membership adopted by the home test so later screens are not shown with the
        // owner's role.
        ShopMembers.adopt(null)
    }

    /**
     * setup() takes the activity through create, start and resume; the extra picks the starting
     * bottom-navigation tab, home by default.
     */
    private fun openMain(tab: Int = R.id.nav_home): MainActivity {
        val intent = android.content.Intent(app, MainActivity::class.java).putExtra("tab", tab)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Each round runs the main looper's pending tasks, then sleeps 5 ms so worker threads can post
     * more; the default 20 rounds sleep at least 100 ms in all.
     */
    private fun settle(rounds: Int = 20) = repeat(rounds) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }

    /**
     * Polls check up to 600 times, settling one round between tries (at least 3 s of sleep in
     * all). state is only evaluated when the wait fails, so the error shows what was on screen at
     * that moment.
     */
    private fun until(what: String, state: () -> Any? = { null }, check: () -> Boolean) {
        repeat(600) { if (check()) return; settle(1) }
        throw AssertionError("timed out waiting for $what: ${state()}")
    }

    /**
     * Builds a product priced at 20 and costed at 15 and saves it before returning. expiryInDays
     * is turned into a timestamp, e.g. -1 gives now − 86,400,000 ms, already expired, while null
     * leaves no expiry.
     */
    private fun stock(name: String, barcode: String, stock: Long, expiryInDays: Int? = null, category: String = "Biscuits") =
        InventoryItem(Shop.repository.newProductId(), barcode, "", "", 20.0, stock, System.currentTimeMillis(), name = name,
            department = "Food", category = category, costPrice = 15.0,
            expiryDate = expiryInDays?.let { System.currentTimeMillis() + it * day })
            .also { whileMainLooperRuns { Shop.repository.saveProduct(it) } }

    /**
     * Flattens a view and all its descendants depth-first, each parent before its children, so
     * all<T> can search a whole screen or dialog.
     */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())
    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()
    /**
     * The !! makes a missing id fail the test at once rather than later with a null view.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * Reads the Material snackbar's message view from the window; null while no snackbar is
     * attached.
     */
    private fun MainActivity.snackbarText(): String? =
        window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Waits for a snackbar showing [text]: its manager posts the show to the main looper. */
    private fun MainActivity.awaitSnackbar(text: String) = until("snackbar $text", { snackbarText() }) { snackbarText() == text }

    /**
     * Fails through v's !! if no snackbar action is on screen.
     */
    private fun MainActivity.clickSnackbarAction() =
        window.decorView.v<View>(com.google.android.material.R.id.snackbar_action).performClick()

    /**
     * Null when no stock sheet is shown, e.g. after it has been dismissed and settled.
     */
    private fun MainActivity.stockSheet(): StockSheet? = supportFragmentManager.findFragmentByTag("StockSheet") as StockSheet?

    private fun MainActivity.nextStarted(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * The cast throws if the most recent dialog is not an AlertDialog, such as the sort, count or
     * barcode dialogs used below.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Covers the header, tab syncing, the status chip, the header buttons and a one-off sync.
     */
    @Test
    fun mainShellTabsHeaderChipAndButtons() {
        // The profile name set here is what the header title must show; it is blanked again at the
        // end of the test.
        ProfileRepository.saveNow(ProfileRepository.currentProfile().copy(name = "Ravi Kirana"))
        app.getSharedPreferences("settings", 0).edit().putBoolean("books_enabled", true).commit()
        val main = openMain()
        val b = main.binding
        assertEquals("Ravi Kirana", b.headerTitle.text.toString())
        assertEquals(View.VISIBLE, b.syncButton.visibility)
        // Bottom navigation moves the pager; a swipe moves the bottom navigation.
        b.bottomNav.selectedItemId = R.id.nav_inventory
        settle()
        // The inventory tab maps to pager page 1; setting page 3 below must select the khata tab
        // in return.
        assertEquals(1, b.pager.currentItem)
        assertEquals(main.getString(R.string.nav_inventory), b.headerSubtitle.text.toString())
        b.pager.currentItem = 3
        settle()
        assertEquals(R.id.nav_khata, b.bottomNav.selectedItemId)
        assertEquals(main.getString(R.string.nav_khata), b.headerSubtitle.text.toString())
        // No plan verdict yet and sync off: the chip reads "not published" and opens online-ordering setup.
        assertEquals(main.getString(R.string.shop_not_published), b.statusLabel.text.toString())
        b.statusButton.performClick()
        // nextStarted takes the next intent from the shadow activity's queue of started
        // activities, so each check sees the activity started by the click just before it.
        assertEquals(OnlineOrderingActivity::class.java.name, main.nextStarted())
        // With sync on the shop is online; a tap takes it offline and says so.
        app.getSharedPreferences("settings", 0).edit().putBoolean("sync_enabled", true).commit()
        // The preference write alone does not refresh the chip here; updateStatusChip re-reads it.
        main.updateStatusChip()
        assertEquals(main.getString(R.string.shop_online), b.statusLabel.text.toString())
        b.statusButton.performClick()
        settle()
        assertEquals(main.getString(R.string.shop_offline), b.statusLabel.text.toString())
        main.awaitSnackbar(main.getString(R.string.shop_offline_message))
        b.profileButton.performClick()
        assertEquals(ProfileActivity::class.java.name, main.nextStarted())
        b.notificationsButton.performClick()
        assertEquals(NotificationsActivity::class.java.name, main.nextStarted())
        // A long click opens the sync screen; the plain click below syncs instead.
        b.syncButton.performLongClick()
        assertEquals(SyncActivity::class.java.name, main.nextStarted())
        // A tap syncs once; with nothing waiting the shop is up to date.
        b.syncButton.performClick()
        // The button being enabled again marks the end of the sync pass; the latest toast text is
        // shown if the wait times out.
        until("sync toast", { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }) { b.syncButton.isEnabled }
        assertEquals(main.getString(R.string.sync_toast_up_to_date), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Blanks the profile name set at the start of the test.
        ProfileRepository.saveNow(ProfileRepository.currentProfile().copy(name = ""))
    }

    /**
     * Puts a plan verdict straight into the subscription cache and marks it loaded, so the screens
     * read it without a fetch. The plan started 30 days ago; both later timestamps are now +
     * endsInDays days, so endsInDays = -1 puts them one day in the past.
     */
    private fun verdict(status: String, endsInDays: Int) {
        val now = System.currentTimeMillis()
        SubscriptionManager.cachedState = Entitlement(status, "MONTHLY_V1", 199, now - 30 * day, now + endsInDays * day,
            now + endsInDays * day, 3, "", 0L, "", "", 0, null, null, now)
        SubscriptionManager.stateLoaded = true
    }

    @Test
    fun statusChipAndPlanBannerFollowThePlan() {
        // A plan not bought, with an end 10 days away, reads "no plan" and shows the banner
        // without its dismiss control.
        verdict("NOT_PURCHASED", 10)
        val main = openMain()
        val b = main.binding
        assertEquals(main.getString(R.string.shop_no_plan), b.statusLabel.text.toString())
        assertEquals(View.VISIBLE, b.planNotice.visibility)
        assertEquals(View.GONE, b.planNoticeDismiss.visibility)
        b.statusButton.performClick()
        assertEquals(SubscriptionActivity::class.java.name, main.nextStarted())
        b.planNoticeAction.performClick()
        assertEquals(SubscriptionActivity::class.java.name, main.nextStarted())
        // The banner shows on home only.
        b.bottomNav.selectedItemId = R.id.nav_orders
        assertEquals(View.GONE, b.planNotice.visibility)
        // An ended plan (checked after its end) reads "plan ended".
        verdict("ACTIVE", -1)
        // The chip is re-read after the verdict changes; an ACTIVE plan whose end has passed reads
        // "plan ended".
        main.updateStatusChip()
        assertEquals(main.getString(R.string.shop_plan_ended), b.statusLabel.text.toString())
        // A plan ending in two days shows a banner that can be dismissed for today.
        verdict("ACTIVE", 2)
        // Returning to home re-evaluates the banner against the new two-day verdict, which now
        // offers dismiss.
        b.bottomNav.selectedItemId = R.id.nav_home
        assertEquals(View.VISIBLE, b.planNotice.visibility)
        assertEquals(View.VISIBLE, b.planNoticeDismiss.visibility)
        b.planNoticeDismiss.performClick()
        assertEquals(View.GONE, b.planNotice.visibility)
        // Re-evaluating after the dismiss still hides the banner, so the dismissal outlasts a
        // refresh and is not just a hidden view.
        main.updateNoticeBanner()
        assertEquals(View.GONE, b.planNotice.visibility)
    }

    @Test
    fun badgeCountsOrdersDuesStockExpiryAndBackup() {
        val main = openMain()
        val now = System.currentTimeMillis()
        // Ids are built from stock and expiry, e.g. "p2null", so all five items differ.
        fun item(stock: Long, expiry: Long?) = InventoryItem("p$stock$expiry", "", "", "", 10.0, stock, now, name = "x", expiryDate = expiry)
        // The product list is held in a Ref so the test can swap it between calls while keeping
        // the same holder.
        val products = Ref.ObjectRef<Any>().apply {
            element = listOf(item(2, null), item(1, null), item(9, now - day), item(0, now - 2 * day), item(9, now + 3 * day))
        }
        // 2 new orders + dues (3 owing, capped to 1) + low stock (two items, one) + expired + expiring + no backup = 7
        MainActivity.updateBadgeCount(Ref.IntRef().apply { element = 2 }, main, Ref.IntRef().apply { element = 3 }, products)
        assertEquals("7", main.binding.notificationsBadge.text.toString())
        assertEquals(View.VISIBLE, main.binding.notificationsBadge.visibility)
        // A fresh backup and nothing else to tell hides the badge; more than nine shows "9+".
        BackupPrefs.markBackedUp(main)
        products.element = emptyList<InventoryItem>()
        MainActivity.updateBadgeCount(Ref.IntRef(), main, Ref.IntRef(), products)
        assertEquals(View.GONE, main.binding.notificationsBadge.visibility)
        // Twelve new orders go past nine, so the badge shows the "9+" string and not a number.
        MainActivity.updateBadgeCount(Ref.IntRef().apply { element = 12 }, main, Ref.IntRef(), products)
        assertEquals(main.getString(R.string.count_9_plus), main.binding.notificationsBadge.text.toString())
    }

    /**
     * Covers the action on the saved-product snackbar and the one on the saved-draft snackbar.
     */
    @Test
    fun savedAndDraftSnackbarsOfferScanNextAndContinue() {
        val main = openMain()
        val biscuit = stock("Marie", "8900000000017", 12)
        // Saving a product shows the given message with an action that opens the scanner for the
        // next item.
        main.onStockSaved(biscuit, "Saved Marie")
        settle()
        main.awaitSnackbar("Saved Marie")
        main.clickSnackbarAction()
        assertEquals(ScannerActivity::class.java.name, main.nextStarted())
        val expiry = System.currentTimeMillis() + 60 * day
        // The draft is stored before onStockDraftSaved, so the snackbar's action has a stored
        // draft to reopen.
        val draft = ProductDraft(barcode = "8900000000024", name = "Rusk", expiryDate = expiry).also(DraftStore::save)
        main.onStockDraftSaved(draft)
        settle()
        main.awaitSnackbar(main.getString(R.string.draft_saved, "Rusk"))
        main.clickSnackbarAction()
        settle()
        val view = main.stockSheet()!!.requireView()
        assertEquals("Rusk", view.v<EditText>(R.id.name_input).text.toString())
        // The reopened sheet formats the draft's expiry with Dates.formatDate, matching the millis
        // stored in the draft.
        assertEquals(Dates.formatDate(expiry), view.v<EditText>(R.id.expiry_input).text.toString())
        // The expiry field opens the date picker.
        view.v<EditText>(R.id.expiry_input).performClick()
        settle()
        // The picker is looked up by its "date_picker" fragment tag.
        assertNotNull(main.supportFragmentManager.findFragmentByTag("date_picker"))
    }

    /**
     * Seeds one case for each home alert, one sale, a debt and a draft, then checks the figures,
     * alerts, badge and every shortcut.
     */
    @Test
    fun homeShowsTodayAlertsBillsAndQuickActions() {
        stock("Parle-G", "8900000000031", 3)
        // Milk expired a day ago; Bread expires in three days, so the two feed separate alerts.
        stock("Milk", "8900000000048", 8, expiryInDays = -1)
        stock("Bread", "8900000000055", 9, expiryInDays = 3)
        // Another till sold past the shared count: the books read it back as -2.
        val oil = stock("Oil", "8900000000062", 1)
        // Applies a shared stock count of -2 to Oil, so the home must raise an oversold alert for
        // it.
        whileMainLooperRuns { Shop.repository.applySharedStock(oil.id, -2, System.currentTimeMillis()) }
        val tea = stock("Tea", "8900000000079", 30)
        val sale = whileMainLooperRuns {
            // Three Tea at 20 each, costed at 15: sales of 3 × 20 = 60 and profit of 3 × (20 − 15)
            // = 15, checked below.
            Shop.repository.completeSale(listOf(CartLine(tea.id, "Tea", UnitType.PIECE, 3, 20.0, 15.0)), PaymentMode.CASH, null)
        }
        // A credit of 150 to a new customer gives the shop dues, which the khata alert and the
        // badge count.
        whileMainLooperRuns { Shop.repository.addCredit(Shop.repository.addCustomer("Asha", "9800000002").id, 150.0, null) }
        DraftStore.save(ProductDraft(barcode = "8900000000086", name = "Rusk"))
        // The owner sees the day's profit; staff would see the bill count only.
        ShopMembers.adopt(Membership("owner-1", MemberRole.OWNER, "Ravi", "+919800000001", "R"))
        val main = openMain()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        val alerts = home.v<ViewGroup>(R.id.alerts)
        // The home loads asynchronously, so the test waits for all seven alerts and the one recent
        // bill before reading anything.
        until("seven alerts", { alerts.all<TextView>().map { it.text } + home.v<ViewGroup>(R.id.recent_bills).childCount }) { alerts.childCount == 7 && home.v<ViewGroup>(R.id.recent_bills).childCount == 1 }
        assertEquals(Rupees.format(60.0), home.v<TextView>(R.id.today_sales).text.toString())
        val bills = main.resources.getQuantityString(R.plurals.bill_count, 1, 1)
        assertEquals(main.getString(R.string.home_bills_profit, bills, Rupees.format(15.0)), home.v<TextView>(R.id.today_meta).text.toString())
        // Only the views with the title id are kept, so index n is the title of the n-th alert.
        val titles = alerts.all<TextView>().filter { it.id == R.id.title }.map { it.text.toString() }
        assertEquals(main.getString(R.string.alert_oversold_title), titles[0])
        assertEquals(main.getString(R.string.alert_low_stock_title), titles[2])
        assertEquals(main.getString(R.string.alert_backup_never_title), titles[6])
        // Tea is the only product sold, so it is the only top seller.
        assertEquals(1, home.v<ViewGroup>(R.id.top_sellers).childCount)
        // The header badge follows the same data: low stock, expired, expiring, dues and no backup.
        until("badge 5", { main.binding.notificationsBadge.text }) { main.binding.notificationsBadge.text.toString() == "5" }
        // Each alert opens its screen; dues go to the khata tab; the draft reopens in the sheet.
        alerts.getChildAt(0).performClick()
        assertEquals(OversoldActivity::class.java.name, main.nextStarted())
        alerts.getChildAt(2).performClick()
        assertEquals(ReorderActivity::class.java.name, main.nextStarted())
        alerts.getChildAt(3).performClick()
        assertEquals(ExpiryActivity::class.java.name, main.nextStarted())
        alerts.getChildAt(6).performClick()
        assertEquals(BackupActivity::class.java.name, main.nextStarted())
        home.v<ViewGroup>(R.id.recent_bills).getChildAt(0).performClick()
        // The recent bill passes its sale id in the "sale_id" extra of the intent it starts.
        assertEquals(sale.id, shadowOf(main).nextStartedActivity.getStringExtra("sale_id"))
        home.v<View>(R.id.action_bill).performClick()
        assertEquals(BillActivity::class.java.name, main.nextStarted())
        home.v<View>(R.id.action_stock_in).performClick()
        assertEquals(ScannerActivity::class.java.name, main.nextStarted())
        home.v<View>(R.id.action_loose).performClick()
        assertEquals(ProductEditActivity::class.java.name, main.nextStarted())
        home.v<View>(R.id.action_purchase).performClick()
        assertEquals(PurchaseActivity::class.java.name, main.nextStarted())
        // The alert at index 1 reopens the stored Rusk draft in the stock sheet rather than
        // starting an activity.
        alerts.getChildAt(1).performClick()
        settle()
        assertEquals("Rusk", main.stockSheet()!!.requireView().v<EditText>(R.id.name_input).text.toString())
        main.stockSheet()!!.dismiss()
        // The dues alert switches to pager page 3, the khata page in the earlier tab test.
        alerts.getChildAt(5).performClick()
        settle()
        assertEquals(3, main.binding.pager.currentItem)
    }

    /**
     * Covers listing, search, the low-stock filter, sorting, plus with undo, setting a count,
     * opening a product and the three ways of adding one.
     */
    @Test
    fun inventoryListsSearchesFiltersAdjustsAndAddsProducts() {
        stock("Marie Biscuits", "8900000000093", 12, category = "Staples")
        // With stock 2 Rice counts as low while Biscuits at 12 does not, which the low-stock chip
        // relies on.
        val rice = stock("Basmati Rice", "8900000000109", 2, category = "Staples")
        val main = openMain(R.id.nav_inventory)
        val inventory = main.supportFragmentManager.fragments.first { it is InventoryFragment }.requireView()
        val list = inventory.v<RecyclerView>(R.id.list)
        // Measures and lays the list out at 1080 × 2400 so the RecyclerView binds rows before
        // their titles are read.
        fun titles() = list.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 2400) }.all<TextView>().filter { it.id == R.id.title }.map { it.text.toString() }
        // On timeout, shows the titles, the adapter count and the repository's product count.
        until("two rows", { titles() + list.adapter?.itemCount + Shop.repository.currentProducts().size }) { titles().size == 2 }
        // The lowercase query still finds "Basmati Rice", so search ignores case.
        inventory.v<EditText>(R.id.search_input).setText("rice")
        settle()
        assertEquals(listOf("Basmati Rice"), titles())
        inventory.v<EditText>(R.id.search_input).setText("")
        inventory.v<com.google.android.material.chip.ChipGroup>(R.id.filter_group).check(R.id.chip_low)
        settle()
        assertEquals(listOf("Basmati Rice"), titles())
        inventory.v<com.google.android.material.chip.ChipGroup>(R.id.filter_group).check(R.id.chip_all)
        // With all products shown the list is in name order, Basmati before Marie.
        until("all rows back", { titles() }) { titles() == listOf("Basmati Rice", "Marie Biscuits") }
        // Sort by stock value: twelve packets of biscuits are worth more than two of rice.
        inventory.v<View>(R.id.sort_button).performClick()
        // Picks entry 2 in the sort dialog, sort by value. At the price of 20 both products have
        // from stock(), Biscuits are worth 12 × 20 = 240 against Rice's 2 × 20 = 40; at cost 15 it
        // is 180 against 30.
        latestDialog().listView.performItemClick(null, 2, 2)
        until("sorted by value", { titles() }) { titles() == listOf("Marie Biscuits", "Basmati Rice") }
        // + on the rice row adds one; Undo takes it back.
        titles()
        val riceRow = list.all<TextView>().first { it.id == R.id.title && it.text.toString() == "Basmati Rice" }
            .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.parent === list } }
        riceRow.v<View>(R.id.plus).performClick()
        // Waits for both the new stock and the snackbar, whose action is the undo clicked next.
        until("stock 3") { Shop.repository.findById(rice.id)!!.stock == 3L && main.snackbarText() != null }
        main.clickSnackbarAction()
        until("undo to 2") { Shop.repository.findById(rice.id)!!.stock == 2L }
        // Tapping the count sets it.
        settle()
        titles() // lay the list out again, as the screen would, so the row knows its position
        riceRow.v<View>(R.id.units).performClick()
        val dialog = latestDialog()
        // Types 7 into the count dialog's first text field.
        dialog.window!!.decorView.all<EditText>().first().setText("7")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until("stock 7") { Shop.repository.findById(rice.id)!!.stock == 7L }
        titles()
        riceRow.performClick()
        // A tap on the row passes the product id in the "product_id" extra.
        assertEquals(rice.id, shadowOf(main).nextStartedActivity.getStringExtra("product_id"))
        // Add product: scan, goods without a barcode, or type a barcode, which opens the stock sheet for it.
        fun addOption(option: Int) {
            // Opens the add-product sheet from the button, then taps the chosen option in the
            // sheet found by its "add_product" tag.
            inventory.v<View>(R.id.add_product_fab).performClick()
            settle()
            (main.supportFragmentManager.findFragmentByTag("add_product") as AddProductSheet).requireView().v<View>(option).performClick()
            settle()
        }
        addOption(R.id.option_scan)
        assertEquals(ScannerActivity::class.java.name, main.nextStarted())
        addOption(R.id.option_loose)
        assertEquals(ProductEditActivity::class.java.name, main.nextStarted())
        // Typing a barcode shows a dialog; its value reaches the stock sheet as the "barcode"
        // argument.
        addOption(R.id.option_type)
        settle()
        val typed = latestDialog()
        typed.window!!.decorView.all<EditText>().first().setText("8900000000116")
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("8900000000116", main.stockSheet()!!.arguments!!.getString("barcode"))
    }

    /**
     * Two products whose categories differ only in letter case.
     */
    @Test
    fun inventoryListsCategoriesThatDifferOnlyInCaseApart() {
        stock("Marie Biscuits", "8900000000093", 12, category = "Staples")
        stock("Basmati Rice", "8900000000109", 2, category = "staples")
        val list = openMain(R.id.nav_inventory).supportFragmentManager.fragments.first { it is InventoryFragment }.requireView().v<RecyclerView>(R.id.list)
        // The test waits for five adapter items and checks nothing else.
        until("both products listed", { list.adapter?.itemCount }) { list.adapter?.itemCount == 5 }
    }

    /**
     * Scans an unknown barcode and expects the lookup to fill the name, checks each refusal, then
     * saves and reads the product back from the repository and the shared catalogue.
     */
    @Test
    fun stockSheetAddsANewProductFromTheLookupAndRefusesAnEmptyName() {
        // The server is stopped in the finally block, so a failed assertion still stops it.
        val server = standin.http.ReplacementServer.start()
        try {
            val main = openMain()
            main.handleScannedBarcode("8901234567012")
            settle()
            val view = main.stockSheet()!!.requireView()
            val name = view.v<EditText>(R.id.name_input)
            until("lookup filled the name") { name.text.toString() == "Glucose Biscuits" }
            fun layout(id: Int) = view.v<com.google.android.material.textfield.TextInputLayout>(id)
            // The catalogue has no price: saving is refused with the price message before anything else.
            view.v<View>(R.id.primary_button).performClick()
            assertEquals(main.getString(R.string.error_price), layout(R.id.price_layout).error)
            view.v<EditText>(R.id.price_input).setText("25")
            view.v<EditText>(R.id.cost_input).setText("18")
            // One tap on plus; the product is later saved with stock 2.
            view.v<View>(R.id.stepper).v<View>(R.id.plus).performClick()
            // An emptied name and category are both refused with their messages.
            name.setText("")
            view.v<EditText>(R.id.category_input).setText("")
            view.v<View>(R.id.primary_button).performClick()
            assertEquals(main.getString(R.string.name_required), layout(R.id.name_layout).error)
            assertEquals(main.getString(R.string.category_required), layout(R.id.category_layout).error)
            // The price error is cleared once a price has been entered, while the name and
            // category errors show.
            assertNull(layout(R.id.price_layout).error)
            // Nothing reaches the repository while the save is refused.
            assertNull(Shop.repository.findByBarcode("8901234567012"))
            name.setText("Glucose Biscuits 250g")
            view.v<EditText>(R.id.category_input).setText("Biscuits")
            view.v<View>(R.id.primary_button).performClick()
            until("saved") { Shop.repository.findByBarcode("8901234567012") != null && main.snackbarText() != null }
            val saved = Shop.repository.findByBarcode("8901234567012")!!
            // The saved product keeps the edited name and category, with a pack size of "250 g".
            assertEquals(listOf("Glucose Biscuits 250g", "Biscuits", "250 g"), listOf(saved.name, saved.category, saved.packSize))
            assertEquals(2L, saved.stock)
            assertEquals(listOf(25.0, 18.0), listOf(saved.price, saved.costPrice))
            assertTrue(saved.frontPhotoPath.isNotBlank() && saved.ingredientsPhotoPath.isNotBlank())
            // Saving a new product leaves no draft behind.
            assertTrue(DraftStore.current().isEmpty())
            // The shop's new product joins the shared catalogue.
            val shared = whileMainLooperRuns {
                // Reads the catalogue document keyed by the new product's barcode.
                com.google.android.gms.tasks.Tasks.await(com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("catalog").document("8901234567012").get())
            }
            assertEquals("Glucose Biscuits 250g", shared.getString("name"))
        } finally {
            server.stop()
        }
    }

    /**
     * Seeds the shared catalogue first, then expects a scan of that barcode to fill the sheet from
     * it and save the catalogue's MRP.
     */
    @Test
    fun stockSheetFillsANewProductFromTheSharedCatalogue() {
        whileMainLooperRuns {
            // The document is written and awaited before the activity opens, so the lookup can
            // find it.
            com.google.android.gms.tasks.Tasks.await(com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("catalog").document("8900000000147")
                .set(mapOf("barcode" to "8900000000147", "name" to "Sona Masoori Rice 5kg", "category" to "Rice", "price" to 310.0, "mrp" to 340.0)))
        }
        val server = standin.http.ReplacementServer.start()
        try {
            val main = openMain()
            main.handleScannedBarcode("8900000000147")
            settle()
            val view = main.stockSheet()!!.requireView()
            until("catalogue lookup", { view.v<TextView>(R.id.lookup_text).text }) { view.v<EditText>(R.id.name_input).text.toString() == "Sona Masoori Rice 5kg" }
            assertEquals(main.getString(R.string.lookup_found_shop_list), view.v<TextView>(R.id.lookup_text).text.toString())
            // The catalogue's price of 310.0 is shown in the field as "310".
            assertEquals("310", view.v<EditText>(R.id.price_input).text.toString())
            view.v<View>(R.id.primary_button).performClick()
            until("saved") { Shop.repository.findByBarcode("8900000000147") != null }
            // The MRP of 340 reaches the saved product without being typed into the sheet.
            assertEquals(340.0, Shop.repository.findByBarcode("8900000000147")!!.mrp, 0.0)
        } finally {
            server.stop()
        }
    }

    /**
     * Scans a known barcode and expects the sheet in restock mode.
     */
    @Test
    fun stockSheetRestocksAnExistingProduct() {
        val dal = stock("Toor Dal", "8900000000123", 4)
        val main = openMain()
        main.handleScannedBarcode(dal.barcode)
        settle()
        val view = main.stockSheet()!!.requireView()
        assertEquals(main.getString(R.string.sheet_title_restock), view.v<TextView>(R.id.title).text.toString())
        view.v<View>(R.id.plus).performClick()
        view.v<View>(R.id.plus).performClick()
        view.v<View>(R.id.primary_button).performClick()
        // Stock 4 plus the sheet's quantity after two taps gives 7, so the quantity starts at one
        // and each tap adds one.
        until("restocked") { Shop.repository.findById(dal.id)!!.stock == 7L }
        settle()
        // The sheet is dismissed once the restock is saved.
        assertNull(main.stockSheet())
    }

    /**
     * Dismissing a half-filled sheet keeps a draft and offers to continue it; finishing the draft
     * saves the product.
     */
    @Test
    fun stockSheetKeepsADraftOnDismissAndReopensIt() {
        val main = openMain()
        main.handleScannedBarcode("8900000000130")
        settle()
        val sheet = main.stockSheet()!!
        sheet.requireView().v<EditText>(R.id.name_input).setText("Ghee 1L")
        sheet.requireView().v<EditText>(R.id.price_input).setText("550")
        // Choosing kilograms sets the draft quantity to 1000, checked below.
        sheet.requireView().v<View>(R.id.unit_kg).performClick()
        sheet.dismiss()
        settle()
        val draft = DraftStore.current().single()
        // The draft keeps the price as the typed text "550", while the saved product below has
        // 550.0.
        assertEquals(listOf("8900000000130", "Ghee 1L", "550", UnitType.KG, 1000L), listOf(draft.barcode, draft.name, draft.price, draft.unitType, draft.quantity))
        main.awaitSnackbar(main.getString(R.string.draft_saved, "Ghee 1L"))
        main.clickSnackbarAction()
        settle()
        val reopened = main.stockSheet()!!.requireView()
        assertEquals("Ghee 1L", reopened.v<EditText>(R.id.name_input).text.toString())
        assertEquals("550", reopened.v<EditText>(R.id.price_input).text.toString())
        // The reopened sheet marks that it came from a draft.
        assertEquals(View.VISIBLE, reopened.v<View>(R.id.draft_banner).visibility)
        // Finishing the draft saves a one-kilo product and drops the draft.
        reopened.v<EditText>(R.id.category_input).setText("Ghee")
        reopened.v<View>(R.id.primary_button).performClick()
        until("saved from draft") { Shop.repository.findByBarcode("8900000000130") != null }
        val ghee = Shop.repository.findByBarcode("8900000000130")!!
        // The product is saved in kilograms with stock 1000 and price 550.0.
        assertEquals(listOf<Any>(UnitType.KG, 1000L, 550.0), listOf(ghee.unitType, ghee.stock, ghee.price))
        settle()
        // The draft is dropped once its product is saved.
        assertTrue(DraftStore.current().isEmpty())
    }
}
