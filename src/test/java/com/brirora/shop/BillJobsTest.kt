/*
 * Drives billing, bill detail, sales history, reports and the subscription gate through real
 * activities under Robolectric, checking both what the screens show and what Shop.repository
 * stores. Each test seeds products or a credit sale inside whileMainLooperRuns, builds an
 * activity, taps its views, and uses until to turn the main looper while background work posts its
 * results. verdict writes an entitlement straight into SubscriptionManager's cache, so a screen's
 * gate reads it without any refresh. tearDown clears that cache and the adopted member, so one
 * test's verdict or owner does not carry into the next.
 */
package com.brirora.shop

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.shop.SubscriptionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The bill, bill detail, sales history, reports and subscription-gating jobs through their screens. */
@RunWith(RobolectricTestRunner::class)
class BillJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = signIn()

    /**
     * Runs after every test. Without it, a NOT_PURCHASED verdict or the owner adopted for the
     * reports test would stay in the process-wide singletons and change later tests.
     */
    @After
    fun tearDown() {
        SubscriptionManager.forget(app)
        ShopMembers.adopt(null)
    }

    /** The verdict the real check reads, as a refresh would keep it. */
    private fun verdict(status: String) {
        // One day in milliseconds. The plan below starts a day ago and ends twenty days ahead, so
        // its dates put it mid-term and the status string is what each test varies.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        SubscriptionManager.cachedState = Entitlement(
            status, "MONTHLY_V1", 30, now - day, now + 20 * day, now + 20 * day, 3, "", 0L, "", "", 0, null, null, now,
        )
        // Set after cachedState, so the cache is marked loaded only once it already holds the
        // verdict.
        SubscriptionManager.stateLoaded = true
    }

    /**
     * Polls done for up to 20 seconds of wall-clock time, idling the main looper between checks so
     * results posted from other threads get delivered. The final idle flushes anything posted by
     * the step that made done true. On timeout, the failure names what it was waiting for.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Cost is 80% of price, so profit is a fifth of the selling price. Tea at 10 costs 8, giving a
     * profit of 4 on two sold.
     */
    private fun product(id: String, barcode: String, name: String, price: Double, stock: Long, unit: UnitType = UnitType.PIECE) =
        InventoryItem(id, barcode, "", "", price, stock, 1L, name = name, unitType = unit, costPrice = price * 0.8)

    /**
     * Saves through the repository, then waits until each id can be found, so the catalogue is
     * readable before an activity queries it.
     */
    private fun seed(vararg items: InventoryItem) {
        whileMainLooperRuns { items.forEach { Shop.repository.saveProduct(it) } }
        until("catalogue") { items.all { Shop.repository.findById(it.id) != null } }
    }

    /**
     * Depth-first walk in child order, collecting the text of every TextView. EditText and Button
     * extend TextView, so typed text and button labels are included too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * The same walk, keeping only EditTexts in layout order. The credit-customer step relies on
     * that order when it takes name then phone.
     */
    private fun edits(view: View): List<EditText> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        is EditText -> listOf(view)
        else -> emptyList()
    }

    /**
     * Matches substrings, so a message is found even inside a longer line of text.
     */
    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /**
     * Robolectric keeps the most recently shown dialog. The cast fails if the latest dialog is not
     * an appcompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks the suggestion that starts with [label], as a tap in the drop-down does. */
    private fun pick(field: AutoCompleteTextView, label: String) {
        // This ListView is never shown. It only serves as the AdapterView handed to the listener,
        // so positions and items come from the field's own adapter.
        val list = ListView(field.context).apply { adapter = field.adapter }
        // first throws NoSuchElementException when no suggestion starts with label, which fails
        // the test at the pick.
        val position = (0 until list.count).first { list.getItemAtPosition(it).toString().startsWith(label) }
        field.onItemClickListener.onItemClick(list, null, position, 0)
        ShadowLooper.idleMainLooper()
    }

    /**
     * Taps scan, checks that ScannerActivity was started for a result, and returns a barcode with
     * mode OUT as the scanner would.
     */
    private fun scan(bill: BillActivity, barcode: String) {
        bill.binding.scanButton.performClick()
        val started = shadowOf(bill).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, started.intent.component!!.className)
        // startActivityForResult is recorded in both Robolectric queues. This also pops it from
        // the plain queue, so later nextStartedActivity checks see only what follows the scan.
        shadowOf(bill).nextStartedActivity
        shadowOf(bill).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("barcode", barcode).putExtra("mode", "OUT"))
        ShadowLooper.idleMainLooper()
    }

    /**
     * One credit sale to Asha of two Tea at 10 (cost 8): total 20, profit 4, tea stock left at 3.
     * The detail, history and reports tests all assert these figures.
     */
    private fun saleWithCustomer(): Sale {
        seed(product("tea", "8901", "Tea", 10.0, 5))
        return whileMainLooperRuns {
            val asha = Shop.repository.addCustomer("Asha", "98450 12345")
            Shop.repository.completeSale(listOf(CartLine("tea", "Tea", UnitType.PIECE, 2, 10.0, 8.0)), PaymentMode.CREDIT, asha.id)
        }
    }

    @Test
    fun billOfSeveralItemsOnCreditForANewCustomerIsStoredAndOpensItsDetail() {
        // An ACTIVE verdict lets BillActivity open without the refusal sheet.
        verdict("ACTIVE")
        // Rice is a KG item stocked at 10,000, read as grams by the later assertions: 1.5 kg
        // becomes a line of 1500 and stock of 8,500. Soap starts at 0 to hit the out-of-stock
        // path, and Salt is added only to be removed.
        seed(
            product("tea", "8901", "Tea", 10.0, 5), product("rice", "8902", "Rice", 60.0, 10_000, UnitType.KG),
            product("soap", "8903", "Soap", 25.0, 0), product("salt", "8904", "Salt", 20.0, 9),
        )
        val bill = Robolectric.buildActivity(BillActivity::class.java, BillActivity.intent(app)).setup().get()
        val b = bill.binding
        // By search and by scan: the second tea raises its line.
        pick(b.searchInput, "Tea")
        // Same barcode as the Tea just picked, so the line rises to 2 instead of a second line
        // appearing.
        scan(bill, "8901")
        // A kg item asks its weight first.
        pick(b.searchInput, "Rice")
        // The weight dialog has a single EditText. Its positive button turns 1.5 into a line
        // quantity of 1500.
        edits(latestDialog().window!!.decorView).single().setText("1.5")
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Out of stock: a warning, nothing added.
        scan(bill, "8903")
        assertTrue(shows(bill, bill.getString(R.string.bill_out_of_stock, "Soap")))
        // An unknown barcode offers to add the product.
        scan(bill, "7777")
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The positive button on the unknown-barcode dialog opens the StockSheet fragment,
        // carrying the scanned code in its arguments.
        assertEquals("7777", bill.supportFragmentManager.findFragmentByTag("StockSheet")!!.requireArguments().getString("barcode"))
        // The add-product sheet starts with the product's photo.
        until("camera") { shadowOf(bill).nextStartedActivity?.component?.className == CapturePhotoActivity::class.java.name }
        (bill.supportFragmentManager.findFragmentByTag("StockSheet") as androidx.fragment.app.DialogFragment).dismissNow()
        // Salt in, then removed from its row.
        pick(b.searchInput, "Salt")
        // Under Robolectric a RecyclerView creates no child rows until it is measured and laid
        // out, so each poll re-lays it out before looking for the Salt row.
        until("salt line") { b.list.measure(0, 0); b.list.layout(0, 0, 1000, 2000); (0 until b.list.childCount).any { texts(b.list.getChildAt(it)).contains("Salt") } }
        val saltRow = (0 until b.list.childCount).map { b.list.getChildAt(it) }.single { texts(it).contains("Salt") }
        saltRow.findViewById<View>(R.id.remove)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Tea is 2 (pick plus scan) and rice is 1500 g. Soap and 7777 were never added, and Salt
        // was removed.
        assertEquals(listOf("tea" to 2L, "rice" to 1500L), bill.getViewModel().lines.value!!.map { it.productId to it.quantity })

        // Credit without a customer is refused until one is added from the bill.
        b.paymentCredit.performClick()
        ShadowLooper.idleMainLooper()
        // Choosing credit with no customer sets the layout error and disables completion.
        assertEquals(bill.getString(R.string.bill_customer_required), b.customerLayout.error)
        assertFalse(b.completeButton.isEnabled)
        // The add-customer entry is offered among the customer suggestions under its string label.
        pick(b.customerInput, bill.getString(R.string.bill_add_customer))
        val (name, phone) = edits(latestDialog().window!!.decorView)
        name.setText("Asha"); phone.setText("9845012345")
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The new customer is stored off the main thread; its id reaches the view model only
        // afterwards.
        until("customer") { bill.getViewModel().customerId.value != null }
        assertTrue(b.completeButton.isEnabled)

        b.completeButton.performClick()
        var next: Intent? = null
        // The sale completes off the main thread, so this polls the started-activity queue and
        // keeps the first intent found.
        until("bill detail") { next = shadowOf(bill).nextStartedActivity; next != null }
        assertEquals(BillDetailActivity::class.java.name, next!!.component!!.className)
        val sale = whileMainLooperRuns { Shop.repository.sale(next!!.getStringExtra("sale_id")!!).first()!! }
        // 2 × 10 for tea plus 1.5 × 60 for rice gives 20 + 90 = 110.
        assertEquals(110.0, sale.sale.total, 0.001)
        assertEquals(PaymentMode.CREDIT, sale.sale.paymentMode)
        assertEquals("Asha", whileMainLooperRuns { Shop.repository.customer(sale.sale.customerId!!)!!.name })
        // Tea 5 − 2 = 3. Rice 10,000 − 1,500 = 8,500 grams.
        assertEquals(3L, Shop.repository.findById("tea")!!.stock)
        assertEquals(8_500L, Shop.repository.findById("rice")!!.stock)
        assertTrue(bill.isFinishing)
    }

    @Test
    fun aLineAboveTheShelfIsRefusedAndBlocksCompletion() {
        // A shelf of 3, so 3 is the highest quantity the dialog accepts.
        seed(product("tea", "8901", "Tea", 10.0, 3))
        val bill = Robolectric.buildActivity(BillActivity::class.java, BillActivity.intent(app)).setup().get()
        val b = bill.binding
        pick(b.searchInput, "Tea")
        until("line") { b.list.measure(0, 0); b.list.layout(0, 0, 1000, 2000); b.list.childCount == 1 }
        // The quantity dialog refuses zero and more than the shelf holds.
        b.list.getChildAt(0).findViewById<View>(R.id.quantity)!!.performClick()
        val dialog = latestDialog()
        val field = edits(dialog.window!!.decorView).single()
        // A TextInputLayout wraps its EditText in an inner frame, so the layout that shows the
        // error is two parents up.
        val layout = field.parent.parent as com.google.android.material.textfield.TextInputLayout
        field.setText("0")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(bill.getString(R.string.error_amount), layout.error)
        field.setText("4")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // 4 exceeds the shelf of 3. The message names the shelf amount with its unit, formatted as
        // "3 pcs".
        assertEquals(bill.getString(R.string.only_in_stock, "3 pcs"), layout.error)
        field.setText("3")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(b.completeButton.isEnabled)
        // Stock sold elsewhere just before the tap: the sale is refused with a warning, nothing stored.
        runBlocking { Shop.repository.adjustStock("tea", -2) }
        assertTrue(b.completeButton.isEnabled)
        b.completeButton.performClick()
        until("warning") { shows(bill, bill.getString(R.string.bill_out_of_stock, "Tea")) }
        assertTrue(runBlocking { Shop.repository.recentSales(5).first() }.isEmpty())
        // Then the line shows it is over the shelf and the bill cannot complete.
        until("stock") { Shop.repository.findById("tea")!!.stock == 1L && !b.completeButton.isEnabled }
        // The line keeps its 3; it is not trimmed to fit the shelf.
        assertEquals(3L, bill.getViewModel().lines.value!!.single().quantity)
        // Re-lays out the list each poll so the row's error view can be checked once rebound.
        until("over the shelf") { b.list.measure(0, 0); b.list.layout(0, 0, 1000, 2000); b.list.getChildAt(0)?.findViewById<View>(R.id.error)?.visibility == View.VISIBLE }
    }

    @Test
    fun billDetailShowsTheBillSharesPrintsAndOpensItsItem() {
        val sale = saleWithCustomer()
        val detail = Robolectric.buildActivity(BillDetailActivity::class.java, BillDetailActivity.intent(app, sale.id, true)).setup().get()
        // The bill and its customer load asynchronously; the assertions below need both.
        until("bill") { detail.bill != null && detail.customer != null }
        val b = detail.binding
        assertEquals(Rupees.format(20.0), b.total.text.toString())
        // Profit is 2 × (10 − 8) = 4.
        assertEquals(detail.getString(R.string.bill_profit, Rupees.format(4.0)), b.profit.text.toString())
        assertEquals(detail.getString(R.string.bill_paid_by, "Credit (khata)"), b.payment.text.toString())
        assertEquals(detail.getString(R.string.bill_customer, "Asha"), b.customer.text.toString())
        assertEquals(1, b.items.childCount)

        // The customer has a phone: the bill goes to WhatsApp as text.
        b.shareButton.performClick()
        val shared = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shared.action)
        assertEquals("com.whatsapp", shared.`package`)
        // The stored phone "98450 12345" appears as 919845012345: spaces dropped and 91 put in
        // front, with the bill text (naming Tea) in the query.
        assertTrue(shared.dataString!!.startsWith("https://wa.me/919845012345?text=") && shared.dataString!!.contains("Tea"))
        // Print hands the HTML receipt to the print path (a WebView); nothing else starts.
        b.printButton.performClick()
        assertNull(shadowOf(detail).nextStartedActivity)

        b.items.getChildAt(0).performClick()
        // The single item row opens the product by its id.
        assertEquals("tea", shadowOf(detail).nextStartedActivity.getStringExtra("product_id"))
        b.newBillButton.performClick()
        assertEquals(BillActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun salesHistoryCountsThePeriodsBillsAndOpensOne() {
        val sale = saleWithCustomer()
        val sales = Robolectric.buildActivity(SalesActivity::class.java).setup().get()
        val root = sales.binding.root
        val list = root.findViewById<RecyclerView>(R.id.list)!!
        // The seeded sale is today's, so the default period lists it once the flow delivers.
        until("bill row") { list.adapter!!.itemCount == 1 }
        // Each stat is an included layout whose figure sits in its own R.id.value TextView.
        fun stat(id: Int) = root.findViewById<View>(id)!!.findViewById<TextView>(R.id.value)!!.text.toString()
        // Sales 20, profit 4 and one bill, all from the seeded sale.
        assertEquals(Rupees.format(20.0), stat(R.id.stat_sales))
        assertEquals(Rupees.format(4.0), stat(R.id.stat_profit))
        assertEquals("1", stat(R.id.stat_bills))
        // Yesterday has no bills.
        root.findViewById<View>(R.id.chip_yesterday)!!.performClick()
        // The sale was made today, so the yesterday chip empties the list and the bill count drops
        // to 0.
        until("empty yesterday") { list.adapter!!.itemCount == 0 }
        assertEquals("0", stat(R.id.stat_bills))
        root.findViewById<View>(R.id.chip_all_time)!!.performClick()
        until("all time") { list.adapter!!.itemCount == 1 }
        // Lays out the list so its row exists as a child that can be tapped.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val opened = shadowOf(sales).nextStartedActivity
        assertEquals(BillDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(sale.id, opened.getStringExtra("sale_id"))
        root.findViewById<View>(R.id.new_bill_fab)!!.performClick()
        assertEquals(BillActivity::class.java.name, shadowOf(sales).nextStartedActivity.component!!.className)
    }

    @Test
    fun reportsShowThePeriodAndTheStockFigures() {
        // An owner member is adopted before the reports screen is built; tearDown clears it.
        ShopMembers.adopt(Membership("owner", MemberRole.OWNER, "Owner", "+919800000001", "A"))
        saleWithCustomer()
        seed(product("oil", "8905", "Oil", 100.0, 2))
        val reports = Robolectric.buildActivity(ReportsActivity::class.java).setup().get()
        val b = reports.binding
        // Waits for the period's one sale and both products (tea and oil) to reach the activity.
        until("report") { reports.sales.size == 1 && reports.products.size == 2 }
        assertEquals(Rupees.format(20.0), b.statSales.value.text.toString())
        assertEquals("1", b.statBills.value.text.toString())
        // Average bill = 20 sales / 1 bill = 20.
        assertEquals(Rupees.format(20.0), b.statAvg.value.text.toString())
        // Every mode has its row; the credit one holds the bill.
        assertEquals(PaymentMode.entries.size, b.payments.childCount)
        // The credit row is found by ordinal, so payment rows follow the enum's order. Its texts
        // are the label and the amount.
        assertEquals(listOf(Bills.paymentLabel(PaymentMode.CREDIT), Rupees.format(20.0)), texts(b.payments.getChildAt(PaymentMode.CREDIT.ordinal)))
        assertEquals(1, b.topSellers.childCount)
        // Tea 3 × 10 + oil 2 × 100 at selling price; only oil has not sold.
        assertEquals(Rupees.format(230.0), b.statStockSelling.value.text.toString())
        // Stock at cost: 3 × 8 + 2 × 80 = 24 + 160 = 184.
        assertEquals(Rupees.format(184.0), b.statStockCost.value.text.toString())
        // The first text of each not-selling row is the product name; oil is the only product with
        // no sale.
        assertEquals(listOf("Oil"), (0 until b.notSelling.childCount).map { texts(b.notSelling.getChildAt(it)).first() })
        b.root.findViewById<View>(R.id.chip_yesterday)!!.performClick()
        // Yesterday has no sales, so the list empties and the no-sales view shows.
        until("yesterday") { reports.sales.isEmpty() }
        assertEquals(View.VISIBLE, b.noSales.visibility)
    }

    @Test
    fun unpaidPlanRefusesBillingWithTheSubscriptionSheet() {
        verdict("NOT_PURCHASED")
        val bill = Robolectric.buildActivity(BillActivity::class.java, BillActivity.intent(app)).setup().get()
        // Idling lets the refusal sheet, added during setup, attach its view.
        ShadowLooper.idleMainLooper()
        val sheet = bill.supportFragmentManager.findFragmentByTag(SubscriptionRefusalSheet.TAG) as SubscriptionRefusalSheet
        val view = sheet.requireView()
        assertEquals(bill.getString(Refusal.BILL.title(true)), view.findViewById<TextView>(R.id.title)!!.text.toString())
        // Recharge opens SubscriptionActivity, and the bill activity is finishing along with the
        // sheet.
        view.findViewById<View>(R.id.recharge_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(bill).nextStartedActivity.component!!.className)
        // The sheet goes and the refused screen closes with it.
        assertTrue(bill.isFinishing)
    }

    @Test
    fun unpaidPlanRefusesItemsAndANewBillFromTheDetail() {
        // The sale is stored before the verdict turns unpaid, so the bill exists when its detail
        // opens.
        val sale = saleWithCustomer()
        verdict("NOT_PURCHASED")
        val edit = Robolectric.buildActivity(ProductEditActivity::class.java, ProductEditActivity.intentForNew(app)).setup().get()
        ShadowLooper.idleMainLooper()
        val sheet = edit.supportFragmentManager.findFragmentByTag(SubscriptionRefusalSheet.TAG)!!
        assertEquals(edit.getString(Refusal.ITEMS.title(true)), sheet.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        // A bill already made stays readable; a new one from it is refused in place.
        val detail = Robolectric.buildActivity(BillDetailActivity::class.java, BillDetailActivity.intent(app, sale.id, true)).setup().get()
        // Unlike BillActivity, the detail stays open. Only the new-bill action is refused, with
        // the sheet shown in place and no activity started.
        detail.binding.newBillButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(detail.supportFragmentManager.findFragmentByTag(SubscriptionRefusalSheet.TAG))
        assertNull(shadowOf(detail).nextStartedActivity)
        assertFalse(detail.isFinishing)
        // The sales screen's new-bill button asks the same gate.
        val sales = Robolectric.buildActivity(SalesActivity::class.java).setup().get()
        sales.binding.root.findViewById<View>(R.id.new_bill_fab)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(sales.supportFragmentManager.findFragmentByTag(SubscriptionRefusalSheet.TAG))
        assertNull(shadowOf(sales).nextStartedActivity)
    }
}
