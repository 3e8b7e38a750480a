/*
 * Runs the khata tab, customer ledger, supplier list and detail, and purchase screens under
 * Robolectric, checking what they show against what ShopRepository stores. Data is written through
 * db, which runs a suspend block with the repository as receiver inside whileMainLooperRuns.
 * Screens are then polled with until, since their data arrives from other threads. The all() walk,
 * the dialog helpers and row() let each test read and tap widgets by type or id. The Contacts
 * provider answers the contact pick so the add-customer dialog can be filled from it. Kilogram
 * quantities are held in grams, so 2.5 kg is stored as 2500.
 */
package com.brirora.shop

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.shop.KhataFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowToast

/** The khata, supplier and purchase jobs, run through their screens as a shopkeeper would. */
@RunWith(RobolectricTestRunner::class)
class KhataJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads Shop.repository afresh rather than keeping whatever instance
     * existed when the test object was built.
     */
    private val repo get() = Shop.repository

    @Before
    fun signedIn() = signIn()

    /** Turns the main looper until [done] holds (Room answers on its own threads). */
    private fun until(done: () -> Boolean) {
        // Up to 1500 rounds with a 10 ms sleep, about 15 seconds in all. Idling comes before each
        // check, so work already posted is seen on the first round.
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The block's receiver is ShopRepository, so tests call addCustomer, addCredit and the rest
     * bare, and get back the block's result.
     */
    private fun <T> db(block: suspend ShopRepository.() -> T): T = whileMainLooperRuns { repo.block() }

    /**
     * A view that matches is returned without searching inside it. Otherwise children are searched
     * in order, so results follow layout order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    private inline fun <reified T : View> View.all(): List<T> = all(T::class.java)
    /**
     * The !! fails the test at once when the id is not in the hierarchy.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * TextInputEditTexts in layout order. Index 0 and 1 are the first and second fields, such as
     * name then phone, or amount then note.
     */
    private fun AlertDialog.inputs() = window!!.decorView.all<TextInputEditText>()
    /**
     * Taps the positive button. Tests then read any validation error from the same dialog.
     */
    private fun AlertDialog.save() = getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** The row once the list has laid it out: the adapter's diff lands off the main thread, after the list changed. */
    private fun RecyclerView.row(position: Int): View {
        var holder: RecyclerView.ViewHolder? = null
        until {
            // Exact 1080 × 4000 specs give the list room to lay out every row these tests reach,
            // up to position 2.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
            // Returns null until the row at this position has been bound and laid out, which is
            // what the poll waits for.
            holder = findViewHolderForAdapterPosition(position)
            holder != null
        }
        return holder!!.itemView
    }

    /**
     * Hands the item-click listener a ListView over the field's adapter, so position indexes the
     * adapter's items. It does not idle the looper.
     */
    private fun AutoCompleteTextView.pick(position: Int) =
        onItemClickListener.onItemClick(ListView(context).also { it.adapter = adapter }, null, position, 0)

    /**
     * Id is "p-" plus the barcode, and price is 25% above cost: Tea at 80 sells at 100. The item
     * is saved before it is returned.
     */
    private fun product(name: String, barcode: String, stock: Long, cost: Double, unit: UnitType = UnitType.PIECE) = InventoryItem(
        id = "p-$barcode", barcode = barcode, frontPhotoPath = "", ingredientsPhotoPath = "", price = cost * 1.25,
        stock = stock, updatedAt = 1L, name = name, costPrice = cost, unitType = unit,
    ).also { db { saveProduct(it) } }

    /** A stand-in for the contacts app's provider, answering the picked row. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri and selection and answers one row. MatrixCursor.addRow needs exactly one
         * value per column, so the query must project two columns, name first and number second.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("Ravi Kumar", "098765 43210")) }
        /**
         * The remaining operations return null or zero and change nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun khataTabListsDuesSearchesAddsCustomersAndOpensOne() {
        // Asha owes 250.
        val asha = db { addCustomer("Asha", "9800000002").also { addCredit(it.id, 250.0, null) } }
        // Babu: 100 credit, then 150 paid, a balance of −50, an advance.
        db { addCustomer("Babu", "9800000003").also { addCredit(it.id, 100.0, null); receivePayment(it.id, 150.0, null) } }
        // Chitra has no entries and no phone.
        db { addCustomer("Chitra", "") }
        // Registers an app that resolves ACTION_PICK on phone contacts, so the screen finds a
        // picker to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.contacts"; name = "Picker" } },
        )
        // Registers the Contacts provider under the contacts authority, so the picked data URI
        // below resolves to it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)

        // The tab extra opens MainActivity straight on the khata tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab", R.id.nav_khata)).setup().get()
        lateinit var root: View
        until { main.supportFragmentManager.fragments.any { it is KhataFragment && it.view != null } }
        root = main.supportFragmentManager.fragments.first { it is KhataFragment }.requireView()
        val list = root.v<RecyclerView>(R.id.list)
        until { list.adapter!!.itemCount == 3 }
        // Only Asha's 250 is due: Babu's advance of 50 and Chitra's nothing do not count.
        assertEquals(listOf("Asha", "Babu", "Chitra"), (0..2).map { list.row(it).v<TextView>(R.id.name).text.toString() })
        // Only positive balances count: Asha's 250. Babu's −50 and Chitra's 0 add nothing.
        assertEquals("₹250", root.v<TextView>(R.id.total_due).text.toString())
        assertEquals("1 customer has dues", root.v<TextView>(R.id.total_due_body).text.toString())

        // "bab" finds Babu, so the search ignores case.
        root.v<TextInputEditText>(R.id.search_input).setText("bab")
        until { list.adapter!!.itemCount == 1 }
        root.v<TextInputEditText>(R.id.search_input).setText("")
        until { list.adapter!!.itemCount == 3 }

        // Add customer: a blank name is refused, then one typed and one from contacts are stored.
        root.v<View>(R.id.add_customer_fab).performClick()
        var add = dialog()
        add.save()
        // Saving with a blank name leaves an error on the first layout.
        assertNotNull(add.window!!.decorView.all<TextInputLayout>().first().error)
        add.inputs()[0].setText("Dev")
        add.inputs()[1].setText("9800000005")
        add.save()
        // The customer is written asynchronously, so this polls the stored list for the typed name
        // and phone.
        until { db { customersOnce() }.any { it.customer.name == "Dev" && it.customer.phone == "9800000005" } }

        root.v<View>(R.id.add_customer_fab).performClick()
        add = dialog()
        add.window!!.decorView.all<Button>().first { it.text == app.getString(R.string.choose_from_contacts) }.performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        // A data URI under the provider's authority; the provider answers it with its single row.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
        ShadowLooper.idleMainLooper()
        assertEquals("Ravi Kumar", add.inputs()[0].text.toString())
        // "098765 43210" is filled as "9876543210": spaces removed and the leading 0 dropped.
        assertEquals("9876543210", add.inputs()[1].text.toString())
        add.save()
        // Three seeded customers plus the two added make five rows.
        until { list.adapter!!.itemCount == 5 }

        // The first row (highest balance) opens that customer.
        list.row(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CustomerDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(asha.id, opened.getStringExtra("customer_id"))
        // Its reminder button sends the statement to the customer's WhatsApp.
        shadowOf(main).clearNextStartedActivities()
        list.row(0).v<View>(R.id.remind).performClick()
        // peek leaves the intent queued for the next line to take and check.
        until { shadowOf(main).peekNextStartedActivity() != null }
        // Asha's 9800000002 becomes 919800000002 in the wa.me link.
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://wa.me/919800000002?text="))
    }

    @Test
    fun customerReceivesPaymentGetsCreditIsRemindedAndOpensTheBill() {
        // Tea at cost 80 sells at 100.
        val tea = product("Tea", "890100", 20, 80.0)
        val asha = db { addCustomer("Asha", "98000 00002") }
        // Two Tea at 100 on credit: a 200 balance and one ledger row.
        val sale = db { completeSale(listOf(CartLine(tea.id, "Tea", UnitType.PIECE, 2, 100.0, 80.0)), PaymentMode.CREDIT, asha.id) }
        val screen = Robolectric.buildActivity(CustomerDetailActivity::class.java, Intent(app, CustomerDetailActivity::class.java).putExtra("customer_id", asha.id)).setup().get()
        val balance = screen.v<TextView>(R.id.balance)
        val list = screen.v<RecyclerView>(R.id.list)
        until { balance.text.toString() == "₹200" && list.adapter!!.itemCount == 1 }

        // Receive payment: zero and empty are refused, 150 with a note is stored as -150.
        screen.v<View>(R.id.receive_button).performClick()
        val receive = dialog()
        // The receive dialog offers the full due of 200.
        assertEquals("200", receive.inputs()[0].text.toString())
        for (typed in listOf("0", "")) {
            receive.inputs()[0].setText(typed)
            receive.save()
            assertNotNull(receive.window!!.decorView.all<TextInputLayout>().first().error)
        }
        receive.inputs()[0].setText("150")
        receive.inputs()[1].setText("cash at counter")
        receive.save()
        until { balance.text.toString() == "₹50" }
        // The payment is stored as a negative ledger amount with its note: 200 − 150 leaves 50.
        assertTrue(db { ledgerOnce(asha.id) }.any { it.amount == -150.0 && it.note == "cash at counter" })

        // Add credit through the calculator: 40+10 is one credit of 50.
        screen.v<View>(R.id.add_credit_button).performClick()
        val credit = dialog()
        // The amount field evaluates 40+10 to 50. The balance goes 50 → 100, with three ledger
        // rows: sale, payment and credit.
        credit.window!!.decorView.v<TextInputEditText>(R.id.amount_input).setText("40+10")
        credit.save()
        until { balance.text.toString() == "₹100" && list.adapter!!.itemCount == 3 }

        // Reminder and the menu go to WhatsApp / the dialler with the customer's number.
        screen.v<View>(R.id.remind_button).performClick()
        val remind = shadowOf(screen).nextStartedActivity
        assertTrue(remind.dataString!!.startsWith("https://wa.me/919800000002?text="))
        shadowOf(screen).clickMenuItem(R.id.action_call)
        // The dialler gets the stored number with spaces removed and no 91 prefix, unlike the
        // wa.me link.
        assertEquals("tel:9800000002", shadowOf(screen).nextStartedActivity.dataString)
        shadowOf(screen).clickMenuItem(R.id.action_whatsapp)
        assertTrue(shadowOf(screen).nextStartedActivity.dataString!!.startsWith("https://wa.me/919800000002"))

        // Ledger rows are newest first: the payment row opens nothing, the sale row opens its bill.
        list.row(1).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        list.row(2).performClick()
        val bill = shadowOf(screen).nextStartedActivity
        assertEquals(BillDetailActivity::class.java.name, bill.component!!.className)
        assertEquals(sale.id, bill.getStringExtra("sale_id"))
    }

    @Test
    fun suppliersListTotalsAddsOneAndItsDetailStartsAPurchase() {
        val tea = product("Tea", "890100", 5, 80.0)
        val metro = db { addSupplier("Metro Cash", "9800000009") }
        // 10 Tea at 80 is one bill of 800, which the supplier row's subtitle shows.
        db { savePurchase(metro.id, "B-7", listOf(PurchaseLine(tea.id, "Tea", UnitType.PIECE, 10, 80.0))) }
        val screen = Robolectric.buildActivity(SuppliersActivity::class.java).setup().get()
        val list = screen.v<RecyclerView>(R.id.list)
        until { list.adapter!!.itemCount == 1 }
        assertEquals("1 bill · ₹800", list.row(0).v<TextView>(R.id.subtitle).text.toString())

        screen.v<View>(R.id.fab).performClick()
        val add = dialog()
        add.save()
        assertNotNull(add.window!!.decorView.all<TextInputLayout>().first().error)
        add.inputs()[0].setText("Kirana Wholesale")
        add.inputs()[1].setText("9800000010")
        add.save()
        // Metro plus the new supplier make two rows.
        until { list.adapter!!.itemCount == 2 }

        // Here row 1 is Metro Cash, whose id travels in the extra.
        list.row(1).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(SupplierDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(metro.id, opened.getStringExtra("supplier_id"))

        val detail = Robolectric.buildActivity(SupplierDetailActivity::class.java, Intent(app, SupplierDetailActivity::class.java).putExtra("supplier_id", metro.id)).setup().get()
        val purchases = detail.v<RecyclerView>(R.id.list)
        // Both the purchases list and the title arrive asynchronously.
        until { purchases.adapter!!.itemCount == 1 && detail.title == "Metro Cash" }
        assertEquals("Bill B-7", purchases.row(0).v<TextView>(R.id.title).text.toString())
        assertEquals("9800000009", detail.v<TextView>(R.id.header).text.toString())
        detail.v<View>(R.id.fab).performClick()
        val purchase = shadowOf(detail).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, purchase.component!!.className)
        assertEquals(metro.id, purchase.getStringExtra("supplier_id"))
        shadowOf(detail).clickMenuItem(R.id.action_call)
        assertEquals("tel:9800000009", shadowOf(detail).nextStartedActivity.dataString)
        shadowOf(detail).clickMenuItem(R.id.action_whatsapp)
        assertTrue(shadowOf(detail).nextStartedActivity.dataString!!.startsWith("https://wa.me/919800000009"))
    }

    @Test
    fun purchaseAddsLinesBySearchAndScanAndSavesThemIntoStock() {
        val tea = product("Tea", "890100", 5, 80.0)
        // Sugar is a KG item with 2000 g (2 kg) in stock at cost 40.
        val sugar = product("Sugar", "890200", 2000, 40.0, UnitType.KG)
        val rice = product("Rice", "890300", 1, 50.0)
        val metro = db { addSupplier("Metro Cash", "9800000009") }
        val kirana = db { addSupplier("Kirana Wholesale", "") }
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java, PurchaseActivity.intent(app, metro.id)).setup().get()
        val supplierInput = screen.v<AutoCompleteTextView>(R.id.supplier_input)
        val search = screen.v<AutoCompleteTextView>(R.id.search_input)
        // Waits for the preselected supplier to show and for the search list to hold all three
        // products.
        until { supplierInput.text.toString() == "Metro Cash" && search.adapter != null && search.adapter.count == 3 }
        // "None" comes first, then suppliers by name, so positions 1 and 2 below are Kirana and
        // Metro.
        assertEquals(listOf("None", "Kirana Wholesale", "Metro Cash"), (0 until supplierInput.adapter.count).map { supplierInput.adapter.getItem(it).toString() })
        supplierInput.pick(1)
        assertEquals(kirana.id, screen.getViewModel().supplierId.value)
        supplierInput.pick(2)
        assertEquals(metro.id, screen.getViewModel().supplierId.value)

        // By search: products are offered by name; pick Tea and Rice.
        assertEquals(listOf("Rice", "Sugar", "Tea"), (0 until search.adapter.count).map { search.adapter.getItem(it).toString() })
        // Products are offered by name (Rice, Sugar, Tea), so position 2 adds Tea, then 0 adds
        // Rice.
        search.pick(2)
        search.pick(0)
        // By scan: a known barcode adds Sugar, an unknown one is named in a toast.
        screen.v<View>(R.id.scan_button).performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, scan.intent.component!!.className)
        // The known barcode adds Sugar as a third line.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("barcode", "890200").putExtra("mode", "IN"))
        screen.v<View>(R.id.scan_button).performClick()
        // The unknown barcode adds nothing; the toast names the code.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("barcode", "000999").putExtra("mode", "IN"))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("000999"))
        ShadowLooper.idleMainLooper()
        val list = screen.v<RecyclerView>(R.id.list)
        // Lines keep the order they were added in.
        assertEquals(listOf(tea.id, rice.id, sugar.id), screen.getViewModel().lines.value!!.map { it.productId })

        // Tea: 10 at a cost of 0 is refused, 10 at 85 is kept.
        list.row(0).performClick()
        val edit = dialog()
        edit.inputs()[0].setText("10")
        edit.inputs()[1].setText("0")
        edit.save()
        // A cost of 0 sets the error on the second layout, the cost field.
        assertNotNull(edit.window!!.decorView.all<TextInputLayout>()[1].error)
        edit.inputs()[1].setText("85")
        edit.save()
        // Sugar, sold by the kilo, came in at 1 kg: 2.5 kg is kept in grams.
        until { list.adapter!!.itemCount == 3 }
        list.row(2).performClick()
        val kilos = dialog()
        // A line added by scan starts at 1 kg at the product's cost of 40.
        assertEquals(listOf("1", "40"), kilos.inputs().map { it.text.toString() })
        // 2.5 kg is kept as 2500 grams.
        kilos.inputs()[0].setText("2.5")
        kilos.save()
        // Rice is removed again.
        list.row(1).v<View>(R.id.action).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(tea.id to 10L, sugar.id to 2500L), screen.getViewModel().lines.value!!.map { it.productId to it.quantity })
        // 10 × 85 + 2.5 × 40 = 850 + 100 = 950.
        assertEquals("Save purchase · ₹950", screen.v<Button>(R.id.save_button).text.toString())

        // The padded bill number is stored trimmed, as "B-12".
        screen.v<TextInputEditText>(R.id.bill_number_input).setText(" B-12 ")
        screen.v<View>(R.id.save_button).performClick()
        until { screen.isFinishing }
        assertEquals(app.getString(R.string.purchase_saved), ShadowToast.getTextOfLatestToast())
        val teaNow = db { db.products().get(tea.id)!! }
        // Tea 5 + 10 = 15, and its cost moves to the purchase's 85.
        assertEquals(15L, teaNow.stock)
        assertEquals(85.0, teaNow.costPrice, 0.0)
        // Sugar 2000 + 2500 = 4500 g. Rice, removed from the bill, stays at 1.
        assertEquals(4500L, db { db.products().get(sugar.id)!! }.stock)
        assertEquals(1L, db { db.products().get(rice.id)!! }.stock)
        val moves = db { db.movements().observeForProduct(tea.id).first() }
        assertTrue(moves.any { it.type == MovementType.PURCHASE && it.quantity == 10L })
        val total = db { suppliersWithTotals().first() }.first { it.supplier.id == metro.id }
        assertEquals(1, total.purchaseCount)
        // One bill of 950 for Metro; the earlier picks left it selected.
        assertEquals(950.0, total.totalPurchased, 0.001)
        assertEquals("B-12", db { purchases(metro.id).first() }.single().purchase.billNumber)
    }

    @Test
    fun balanceSignsLabelsTheCustomerAndAReminderWithoutPhoneIsShared() {
        // 30 due, and no phone to call or message.
        val chitra = db { addCustomer("Chitra", "").also { addCredit(it.id, 30.0, null) } }
        // The repository refuses amounts that are not above zero, whatever the screen lets through.
        for (amount in listOf(0.0, -5.0)) {
            // Both zero and negative amounts fail with IllegalArgumentException at the repository.
            assertTrue(runCatching { db { addCredit(chitra.id, amount, null) } }.exceptionOrNull() is IllegalArgumentException)
            assertTrue(runCatching { db { receivePayment(chitra.id, amount, null) } }.exceptionOrNull() is IllegalArgumentException)
        }
        val screen = Robolectric.buildActivity(CustomerDetailActivity::class.java, Intent(app, CustomerDetailActivity::class.java).putExtra("customer_id", chitra.id)).setup().get()
        val label = screen.v<TextView>(R.id.balance_label)
        until { label.text.toString() == app.getString(R.string.customer_balance_due) }
        // With no phone, the phone line is hidden.
        assertEquals(View.GONE, screen.v<View>(R.id.phone).visibility)
        // No phone: the reminder goes through the share sheet, and the menu has nothing to call.
        screen.v<View>(R.id.remind_button).performClick()
        // With no number for WhatsApp, the reminder opens the system share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        shadowOf(screen).clickMenuItem(R.id.action_call)
        // The call item starts nothing without a number.
        assertNull(shadowOf(screen).nextStartedActivity)

        // Paid beyond the due: an advance, nothing to remind, and no amount offered for the next payment.
        db { receivePayment(chitra.id, 80.0, null) }
        until { label.text.toString() == app.getString(R.string.customer_advance) }
        assertEquals("-₹50", screen.v<TextView>(R.id.balance).text.toString())
        assertFalse(screen.v<View>(R.id.remind_button).isEnabled)
        screen.v<View>(R.id.receive_button).performClick()
        // With nothing due, the receive dialog offers no amount.
        assertEquals("", dialog().inputs()[0].text.toString())
        dialog().dismiss()
        // 50 more credit brings −50 back to 0: settled.
        db { addCredit(chitra.id, 50.0, null) }
        until { label.text.toString() == app.getString(R.string.customer_settled) }
    }

    @Test
    fun anEmptyPurchaseIsRefusedAndAPurchaseWithoutCostKeepsTheCostPrice() {
        val tea = product("Tea", "890100", 5, 80.0)
        // A null supplier shows "None". With no lines, save is disabled and the empty view shows.
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java, PurchaseActivity.intent(app, null)).setup().get()
        until { screen.v<AutoCompleteTextView>(R.id.supplier_input).text.toString() == "None" }
        assertFalse(screen.v<View>(R.id.save_button).isEnabled)
        assertEquals(View.VISIBLE, screen.v<View>(R.id.empty).visibility)
        // The repository also refuses a purchase with no lines.
        assertTrue(runCatching { db { savePurchase(null, "", emptyList()) } }.exceptionOrNull() is IllegalArgumentException)

        // A line at no cost keeps the product's cost; a line whose product is gone is kept on the bill only.
        val purchase = db {
            // Tea at cost 0 and a line whose product id has no product.
            savePurchase(null, "", listOf(PurchaseLine(tea.id, "Tea", UnitType.PIECE, 4, 0.0), PurchaseLine("gone", "Old soap", UnitType.PIECE, 3, 20.0)))
        }
        val teaNow = db { db.products().get(tea.id)!! }
        // Tea 5 + 4 = 9. The cost stays 80 because the line's cost is 0, and no supplier is set.
        assertEquals(9L, teaNow.stock)
        assertEquals(80.0, teaNow.costPrice, 0.0)
        assertNull(teaNow.supplierId)
        assertEquals(2, purchase.itemCount)
        // Both lines count: 2 items, total 4 × 0 + 3 × 20 = 60.
        assertEquals(60.0, purchase.total, 0.001)
        // The line without a product writes no stock movement.
        assertTrue(db { db.movements().observeForProduct("gone").first() }.isEmpty())
    }
}
