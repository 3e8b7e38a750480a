/*
 * Robolectric tests that drive the product screens through their real views and check what reaches
 * the repository and which activities are started. Each test seeds data through Shop.repository,
 * opens an activity with Robolectric, clicks views or menu items, and polls with until until
 * asynchronous work has landed on the main looper. The @Before hook signs in and caches an active
 * subscription, and @After clears that cached state and the StandInCamera image property, so no
 * test inherits another's plan or picture. Camera tests grant the permission on the application
 * before opening the screen that needs it.
 */
package com.brirora.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.StandInCamera
import androidx.recyclerview.widget.RecyclerView
import app.shop.SubscriptionManager
import app.shop.formatRupees
import com.brirora.shop.databinding.ViewStatTileBinding
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The product screens: edit, detail, scanner, photo capture and the lists that lead to a product. */
@RunWith(RobolectricTestRunner::class)
class ProductJobsTest {
    /**
     * Time unit for expiry and subscription offsets: 86,400,000 ms is one day, so now + 3 * day is
     * three days ahead.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val day = 86_400_000L

    @Before
    fun signedInAndPaid() {
        // Every test starts signed in with an entitlement whose status is "ACTIVE" and which
        // carries a time 30 days ahead; stateLoaded = true marks it as already fetched.
        signIn()
        SubscriptionManager.cachedState = Entitlement("ACTIVE", "MONTHLY_V1", 30, null, null, System.currentTimeMillis() + 30 * day,
            3, "", 0L, "", "", 0, null, null, System.currentTimeMillis())
        SubscriptionManager.stateLoaded = true
    }

    @After
    fun reset() {
        // SubscriptionManager is reached statically, so its state outlives this test instance and
        // must be reset here for the next test.
        SubscriptionManager.cachedState = null
        SubscriptionManager.stateLoaded = false
        // Clearing the property stops a later test from reading the barcode picture written by
        // cameraSees.
        System.clearProperty(StandInCamera.IMAGE_PROPERTY)
    }

    /**
     * Polls done() for up to 10 seconds, draining the main looper and sleeping 5 ms between
     * checks; on timeout check throws IllegalStateException naming what was awaited.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    /**
     * Builds an InventoryItem with the given id, name and stock, defaulting to price 40, cost 30
     * and reorder level 5, with no expiry, supplier or barcode unless given.
     */
    private fun product(id: String, name: String, stock: Long, barcode: String = "", expiry: Long? = null, reorder: Long = 5,
                        supplier: String? = null, price: Double = 40.0, cost: Double = 30.0) =
        InventoryItem(id, barcode, "", "", price, stock, 1L, name = name, costPrice = cost, reorderLevel = reorder,
            expiryDate = expiry, supplierId = supplier)

    private fun seed(vararg items: InventoryItem) {
        // Saves each item, then polls until findById returns every id, so a test never reads
        // before the saves are visible.
        whileMainLooperRuns { items.forEach { Shop.repository.saveProduct(it) } }
        until("the products") { items.all { item -> Shop.repository.findById(item.id) != null } }
    }

    /** The rows of a list screen once they are laid out; clicking one runs its real click listener. */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        // Waits for at least count items, but the map below covers every item, so extra rows are
        // returned too.
        until("$count rows") { (list.adapter?.itemCount ?: 0) >= count }
        // A fixed 1080 x 4000 px measure and layout makes the RecyclerView bind holders; every row
        // must fit in 4000 px, or findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Reads the title TextView of each row, giving header labels and product names in list order.
     */
    private fun titles(rows: List<View>) = rows.map { it.v<TextView>(R.id.title).text.toString() }

    /**
     * The !! turns a missing view id into an immediate NullPointerException instead of a later
     * null check.
     */
    private fun <V : View> Activity.v(id: Int): V = findViewById<V>(id)!!

    private fun <V : View> View.v(id: Int): V = findViewById<V>(id)!!

    /**
     * setup() takes the activity through create, start and resume, so its views are ready when
     * this returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)) = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Takes the next intent the activity started and consumes it, so consecutive calls return
     * successive launches; it is null when nothing was started.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Opens the edit form for an existing product, checks that an empty name leaves the form open
     * with an error, then saves new fields and a supplier and checks the stored product and its
     * stock movement.
     */
    @Test
    fun editingAProductSavesItsFieldsAndAnEmptyNameIsRefused() {
        val kumar = whileMainLooperRuns { Shop.repository.addSupplier("Kumar Traders", "9800000002") }
        seed(product("tea", "Tea", 12, barcode = "4006381333931"))
        val edit = open(ProductEditActivity::class.java, Intent(app, ProductEditActivity::class.java).putExtra("product_id", "tea"))
        val name = edit.v<TextView>(R.id.name_input)
        assertEquals("Tea", name.text.toString())

        name.text = ""
        edit.v<View>(R.id.save_button).performClick()
        assertEquals(edit.getString(R.string.name_required), edit.v<TextInputLayout>(R.id.name_layout).error)
        // The refused save must leave the activity open so the user can correct the name.
        assertTrue(!edit.isFinishing)

        name.text = "Green Tea"
        edit.v<TextView>(R.id.price_input).text = "45"
        edit.v<TextView>(R.id.mrp_input).text = "50"
        edit.v<TextView>(R.id.department_input).text = "Beverages"
        edit.v<TextView>(R.id.stock_input).text = "14"
        val supplier = edit.v<android.widget.AutoCompleteTextView>(R.id.supplier_input)
        // Two entries are expected: the "none" entry plus Kumar Traders added above.
        until("the suppliers") { (supplier.adapter?.count ?: 0) == 2 }
        // The user picks the second entry of the dropdown ("none" comes first).
        supplier.onItemClickListener.onItemClick(null, null, 1, 1L)
        edit.v<View>(R.id.save_button).performClick()
        until("the save") { edit.isFinishing }
        assertEquals(edit.getString(R.string.product_saved), ShadowToast.getTextOfLatestToast())
        until("the stored edit") { Shop.repository.findById("tea")?.name == "Green Tea" }
        val saved = Shop.repository.findById("tea")!!
        assertEquals(45.0, saved.price, 0.0)
        assertEquals(50.0, saved.mrp, 0.0)
        assertEquals(14L, saved.stock)
        // The barcode was not edited, so the saved product must keep the seeded value.
        assertEquals("4006381333931", saved.barcode)
        assertEquals("Beverages", saved.department)
        assertEquals(kumar.id, saved.supplierId)
        // The stock change is recorded: the detail screen lists it as an adjustment.
        val detail = open(ProductDetailActivity::class.java, ProductDetailActivity.intent(app, "tea"))
        until("the movement") { detail.v<android.view.ViewGroup>(R.id.history).childCount == 1 }
        val movement = detail.v<android.view.ViewGroup>(R.id.history).getChildAt(0)
        assertEquals(detail.getString(R.string.movement_adjustment), movement.v<TextView>(R.id.title).text.toString())
        // Stock went from the seeded 12 to 14, so the adjustment shows as +2 pcs.
        assertEquals("+2 pcs", movement.v<TextView>(R.id.amount).text.toString())
    }

    /**
     * Checks that a new-product save with three bad fields shows all three errors at once and
     * stores nothing, then that valid input creates the product and closes the form.
     */
    @Test
    fun aNewProductIsRefusedWithAnEmptyNameABarcodeInUseAndANegativePriceThenSaved() {
        seed(product("tea", "Tea", 12, barcode = "4006381333931"))
        val edit = open(ProductEditActivity::class.java, ProductEditActivity.intentForNew(app))
        edit.v<TextView>(R.id.barcode_input).text = "4006381333931"
        edit.v<TextView>(R.id.price_input).text = "-4"
        edit.v<View>(R.id.save_button).performClick()
        // A single drain is enough here because validation is expected to finish without waiting
        // on stored data.
        ShadowLooper.idleMainLooper()
        assertEquals(edit.getString(R.string.name_required), edit.v<TextInputLayout>(R.id.name_layout).error)
        assertEquals(edit.getString(R.string.barcode_in_use), edit.v<TextInputLayout>(R.id.barcode_layout).error)
        assertEquals(edit.getString(R.string.error_price), edit.v<TextInputLayout>(R.id.price_layout).error)
        assertTrue(!edit.isFinishing)
        // Only the seeded Tea exists, so the refused save wrote nothing.
        assertEquals(1, Shop.repository.currentProducts().size)

        edit.v<TextView>(R.id.name_input).text = "Salt"
        edit.v<TextView>(R.id.barcode_input).text = "8901234567894"
        edit.v<TextView>(R.id.price_input).text = "20"
        edit.v<TextView>(R.id.stock_input).text = "7"
        edit.v<View>(R.id.save_button).performClick()
        until("the new product") { Shop.repository.currentProducts().any { it.name == "Salt" } }
        val salt = Shop.repository.findByBarcode("8901234567894")!!
        assertEquals(7L, salt.stock)
        assertEquals(20.0, salt.price, 0.0)
        assertTrue(edit.isFinishing)
    }

    /**
     * Saves a new product while the database is held, recreates the form mid-save, and expects the
     * recreated instance to close once the save finishes.
     */
    @Test
    fun aSaveThatEndsAfterARotationClosesTheRecreatedForm() {
        // The controller is kept, not just the activity, so recreate() can be called and get()
        // returns the new instance afterwards.
        val form = Robolectric.buildActivity(ProductEditActivity::class.java, ProductEditActivity.intentForNew(app)).setup()
        form.get().v<TextView>(R.id.name_input).text = "Salt"
        form.get().v<TextView>(R.id.price_input).text = "20"
        // The database is held so the save is still running when the screen is recreated.
        whileDatabaseHeld {
            form.get().v<View>(R.id.save_button).performClick()
            form.recreate()
        }
        until("the recreated form closes") { form.get().isFinishing }
        // Exactly one Salt shows that recreating the form neither lost nor repeated the save.
        assertEquals(1, Shop.repository.currentProducts().count { it.name == "Salt" })
    }

    /**
     * Checks the detail screen's stat tiles and movement list, then each action: the stock sheet,
     * selling, editing, label printing and deleting with confirmation.
     */
    @Test
    fun productDetailShowsStatsAndMovementsAndRunsItsActions() {
        seed(product("tea", "Tea", 10, barcode = "4006381333931", price = 120.0, cost = 90.0))
        whileMainLooperRuns { Shop.repository.stockIn("tea", 5, null, null, "", "", null) }
        val detail = open(ProductDetailActivity::class.java, ProductDetailActivity.intent(app, "tea"))
        until("the movement") { detail.v<android.view.ViewGroup>(R.id.history).childCount == 1 }
        fun stat(id: Int) = ViewStatTileBinding.bind(detail.v(id)).value.text.toString()
        // The seeded 10 plus the stock-in of 5 gives 15 pieces.
        assertEquals(UnitType.PIECE.format(15), stat(R.id.stat_stock))
        // Price 120 less cost 90 is a margin of 30 rupees, and 30 / 120 is 25 percent.
        assertEquals(detail.getString(R.string.margin_value, formatRupees(30.0), 25), stat(R.id.stat_margin))
        assertEquals(View.GONE, detail.v<View>(R.id.no_history).visibility)
        val movement = detail.v<android.view.ViewGroup>(R.id.history).getChildAt(0)
        assertEquals(detail.getString(R.string.movement_stock_in), movement.v<TextView>(R.id.title).text.toString())
        assertEquals("+5 pcs", movement.v<TextView>(R.id.amount).text.toString())

        detail.v<View>(R.id.stock_in_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(detail.supportFragmentManager.findFragmentByTag("StockSheet") is StockSheet)

        detail.v<View>(R.id.sell_button).performClick()
        val bill = started(detail)
        assertEquals(BillActivity::class.java.name, bill.component!!.className)
        assertEquals("tea", bill.getStringExtra("product_id"))

        shadowOf(detail).clickMenuItem(R.id.action_edit)
        val edit = started(detail)
        assertEquals(ProductEditActivity::class.java.name, edit.component!!.className)
        assertEquals("tea", edit.getStringExtra("product_id"))

        shadowOf(detail).clickMenuItem(R.id.action_print_label)
        val labels = ShadowDialog.getLatestDialog() as AlertDialog
        // The label dialog offers four choices; clicking position 1 only has to run without
        // failing.
        assertEquals(4, labels.listView.adapter.count)
        labels.listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()

        shadowOf(detail).clickMenuItem(R.id.action_delete)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming the dialog deletes the product and finishes the screen with a toast.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until("the delete") { detail.isFinishing }
        assertEquals(detail.getString(R.string.product_deleted), ShadowToast.getTextOfLatestToast())
        until("the product gone") { Shop.repository.findById("tea") == null }
    }

    /**
     * Expects the cost and margin tiles hidden after ShopMembers.adopt(null); the price tile is
     * awaited first so the stats are bound before visibility is read.
     */
    @Test
    fun staffWhoMayNotSeeCostSeeNeitherTheCostNorTheMargin() {
        seed(product("tea", "Tea", 10, price = 120.0, cost = 90.0))
        ShopMembers.adopt(null)
        val detail = open(ProductDetailActivity::class.java, ProductDetailActivity.intent(app, "tea"))
        until("the stats") { ViewStatTileBinding.bind(detail.v(R.id.stat_price)).value.text.isNotEmpty() }
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.stat_cost, R.id.stat_margin).map { detail.v<View>(it).visibility })
    }

    /**
     * Drops the plan to NOT_PURCHASED after the screen is open, so the check must happen at click
     * time, not when the screen loads.
     */
    @Test
    fun sellingIsRefusedWithoutAPaidPlan() {
        seed(product("tea", "Tea", 10))
        val detail = open(ProductDetailActivity::class.java, ProductDetailActivity.intent(app, "tea"))
        SubscriptionManager.cachedState = SubscriptionManager.cachedState!!.copy(status = "NOT_PURCHASED")
        detail.v<View>(R.id.sell_button).performClick()
        ShadowLooper.idleMainLooper()
        // No activity was started, so no bill opened; the refusal sheet is shown instead.
        assertNull(shadowOf(detail).nextStartedActivity)
        assertTrue(detail.supportFragmentManager.findFragmentByTag("subscription_refusal") is SubscriptionRefusalSheet)
    }

    /** Writes [digits] as an EAN-13 barcode picture (PNG) and points the stand-in camera at it. */
    private fun cameraSees(digits: String) {
        // Encodes the digits into a 600 x 240 BitMatrix with ZXing's EAN-13 writer.
        val matrix = EAN13Writer().encode(digits, BarcodeFormat.EAN_13, 600, 240)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        // Set modules are painted black (0) and unset ones white (0xFFFFFF), one pixel per matrix
        // cell.
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // The file is named after the digits inside the app cache directory, so different barcodes
        // do not overwrite each other.
        val file = File(app.cacheDir, "barcode-$digits.png")
        ImageIO.write(image, "png", file)
        System.setProperty(StandInCamera.IMAGE_PROPERTY, file.absolutePath)
    }

    /**
     * Opens the scanner from the barcode field's end icon, lets it read the picture from
     * cameraSees, and checks that the digits and the IN mode come back and fill the form's barcode
     * field.
     */
    @Test
    fun theScannerReturnsTheDigitsOfTheBarcodeItSeesToTheProductForm() {
        seed(product("salt", "Salt", 3))
        cameraSees("4006381333931")
        // Granting the camera before opening the form keeps the scanner from asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val edit = open(ProductEditActivity::class.java, Intent(app, ProductEditActivity::class.java).putExtra("product_id", "salt"))
        edit.v<TextInputLayout>(R.id.barcode_layout).v<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        val asked = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(ScannerActivity::class.java.name, asked.component!!.className)

        val scanner = open(ScannerActivity::class.java, asked)
        // Advances the scanner's looper clock 100 ms per round so delayed work can run; the loop
        // ends without failing after 10 seconds, leaving the assertions below to report a scan
        // that never finished.
        val end = System.currentTimeMillis() + 10_000
        while (!scanner.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(scanner.mainLooper).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        val answer = shadowOf(scanner).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("4006381333931", answer.getStringExtra("barcode"))
        assertEquals(StockMode.IN.name, answer.getStringExtra("mode"))

        // Hands the scanner's result intent back to the form as if the scanner activity had
        // returned it.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, answer)
        assertEquals("4006381333931", edit.v<TextView>(R.id.barcode_input).text.toString())
    }

    /**
     * With no camera permission granted, the scanner must ask for it, and a denial must show the
     * permission group with a settings button and keep the screen open.
     */
    @Test
    fun aScannerRefusedTheCameraShowsThePermissionPrompt() {
        val scanner = open(ScannerActivity::class.java, Intent(app, ScannerActivity::class.java))
        val asked = shadowOf(scanner).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Feeds the scanner a denial for the exact request it made.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, scanner.v<View>(R.id.permission_group).visibility)
        assertEquals(View.GONE, scanner.v<View>(R.id.hint).visibility)
        assertEquals(scanner.getString(R.string.camera_permission_settings), scanner.v<TextView>(R.id.permission_button).text.toString())
        assertTrue(!scanner.isFinishing)
    }

    /**
     * Opens the photo capture from the front tile, presses the shutter, checks that a non-empty
     * file was written to the path the form chose, and that saving the form stores that path.
     */
    @Test
    fun aCaptureWritesThePhotoFileAndReturnsItToTheProductForm() {
        seed(product("tea", "Tea", 12))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val edit = open(ProductEditActivity::class.java, Intent(app, ProductEditActivity::class.java).putExtra("product_id", "tea"))
        edit.v<View>(R.id.front_tile).performClick()
        val asked = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(CapturePhotoActivity::class.java.name, asked.component!!.className)
        // The form picks the file path and passes it in the "path" extra, so the test can check
        // the same file later.
        val photo = File(asked.getStringExtra("path")!!)

        val capture = open(CapturePhotoActivity::class.java, asked)
        ShadowLooper.idleMainLooper()
        capture.v<View>(R.id.shutter_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(capture.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        assertTrue(photo.length() > 0)

        // Null result data is passed, since the form already knows the path it sent.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, null)
        edit.v<View>(R.id.save_button).performClick()
        until("the stored photo") { Shop.repository.findById("tea")?.frontPhotoPath == photo.absolutePath }
    }

    /**
     * Checks that products with an expiry are grouped under header rows by how soon they expire
     * and that a product row opens its detail screen.
     */
    @Test
    fun expiryListsProductsByHowSoonTheyExpireAndOpensOne() {
        val now = System.currentTimeMillis()
        seed(product("milk", "Milk", 4, expiry = now - 2 * day), product("bread", "Bread", 6, expiry = now + 3 * day),
            product("jam", "Jam", 2, expiry = now + 20 * day), product("rice", "Rice", 9, expiry = now + 200 * day), product("salt", "Salt", 7))
        val screen = open(ExpiryActivity::class.java)
        // Four headers and four products give 8 rows; Salt has no expiry and is not listed.
        val rows = rows(screen.v(R.id.list), 8)
        // Milk expired two days ago, Bread expires in 3 days, Jam in 20 and Rice in 200, so each
        // falls in a different group.
        assertEquals(listOf(screen.getString(R.string.expiry_expired), "Milk", screen.getString(R.string.expiry_7_days), "Bread",
            screen.getString(R.string.expiry_30_days), "Jam", screen.getString(R.string.expiry_later), "Rice"), titles(rows))
        // rows[0] is the expired header, so rows[1] is Milk.
        rows[1].performClick()
        val opened = started(screen)
        assertEquals(ProductDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("milk", opened.getStringExtra("product_id"))
    }

    /**
     * Checks that only products whose sharedStock is below zero are listed under the oversold
     * header and that a row opens the product.
     */
    @Test
    fun oversoldListsProductsSoldPastTheirSharedStock() {
        whileMainLooperRuns {
            // Writes straight through the products DAO so sharedStock is stored exactly as given.
            Shop.repository.db.products().upsert(product("tea", "Tea", 0).copy(sharedStock = -3))
            Shop.repository.db.products().upsert(product("salt", "Salt", 4).copy(sharedStock = 4))
        }
        val screen = open(OversoldActivity::class.java)
        val rows = rows(screen.v(R.id.list), 2)
        // Salt's sharedStock of 4 is not negative, so only Tea appears under the header.
        assertEquals(listOf(screen.getString(R.string.oversold_header), "Tea"), titles(rows))
        rows[1].performClick()
        assertEquals("tea", started(screen).getStringExtra("product_id"))
    }

    /**
     * Checks that items at or below their reorder level are grouped under their supplier or a
     * no-supplier header, with a suggested quantity, and that the shared order text lists them.
     */
    @Test
    fun reorderGroupsLowItemsBySupplierAndSharesTheOrder() {
        val supplier = whileMainLooperRuns { Shop.repository.addSupplier("Kumar Traders", "9800000002") }
        seed(product("tea", "Tea", 2, reorder = 5, supplier = supplier.id), product("salt", "Salt", 0, reorder = 5),
            product("rice", "Rice", 50, reorder = 5))
        val screen = open(ReorderActivity::class.java)
        // Waiting for the suppliers lets the Kumar Traders header show a name rather than an
        // unresolved id.
        until("the supplier") { screen.suppliers.isNotEmpty() }
        val rows = rows(screen.v(R.id.list), 4)
        // Rice holds 50, well above its level of 5, so it is absent; Salt, with no supplier, is
        // grouped first.
        assertEquals(listOf(screen.getString(R.string.reorder_no_supplier), "Salt", "Kumar Traders", "Tea"), titles(rows))
        // Tea: twice the reorder level less the stock, 8 pieces.
        assertTrue(rows[3].v<TextView>(R.id.extra).text.contains(UnitType.PIECE.format(8)))

        shadowOf(screen).clickMenuItem(R.id.action_share)
        // The started intent is a chooser; the order text sits in the intent wrapped in its
        // EXTRA_INTENT.
        val text = started(screen).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The full text is the failure message, so a mismatch shows what was shared.
        assertTrue(text, text.contains("*Kumar Traders*") && text.contains("• Tea — ${UnitType.PIECE.format(8)}"))
        assertTrue(!text.contains("Rice"))

        rows[1].performClick()
        assertEquals("salt", started(screen).getStringExtra("product_id"))
    }

    /**
     * Seeds one alert of each kind and checks that the notifications list shows them in a fixed
     * order and that each row opens its target.
     */
    @Test
    fun notificationsListAlertsFromTheDataAndOpenTheirTargets() {
        seed(product("tea", "Tea", 2, reorder = 5), product("milk", "Milk", 4, expiry = System.currentTimeMillis() - 2 * day))
        // The block's last value, the saved incoming order, is returned so its number and id can
        // be checked.
        val order = whileMainLooperRuns {
            val ravi = Shop.repository.addCustomer("Ravi", "9800000004")
            Shop.repository.addCredit(ravi.id, 200.0, null)
            Shop.repository.saveIncomingOrder("Asha", "9800000003", "", OrderMode.PICKUP, "", emptyList(), total = 150.0)
        }
        val screen = open(NotificationsActivity::class.java)
        // Five rows are expected: the new order, low stock for Tea, expired Milk, Ravi's dues of
        // 200 and a backup never made.
        val rows = rows(screen.v(R.id.list), 5)
        assertEquals(listOf(screen.getString(R.string.notify_new_order, order.orderNumber), screen.getString(R.string.alert_low_stock_title),
            screen.getString(R.string.alert_expired_title), screen.getString(R.string.alert_dues_title, formatRupees(200.0)),
            screen.getString(R.string.alert_backup_never_title)), titles(rows))
        rows[0].performClick()
        assertEquals(order.id, started(screen).getStringExtra("order_id"))
        rows[1].performClick()
        assertEquals(ReorderActivity::class.java.name, started(screen).component!!.className)
        rows[2].performClick()
        assertEquals(ExpiryActivity::class.java.name, started(screen).component!!.className)
        rows[3].performClick()
        // The dues row opens a screen whose "tab" extra selects the nav_khata tab.
        assertEquals(R.id.nav_khata, started(screen).getIntExtra("tab", 0))
        rows[4].performClick()
        assertEquals(BackupActivity::class.java.name, started(screen).component!!.className)
    }
}
