/*
 * Drives the staff roster, staff invites and joining, the shared-books sync screen, support
 * tickets with voice notes and the subscription screen under Robolectric. Each test clicks real
 * activities and then checks the list rows on screen and the Firestore documents behind them.
 * Helpers open a signed-in owner's shop, write a paid subscription record, turn the main looper
 * until background work reports back, and find dialogs, edit texts and row holders. Kotlin objects
 * keep their state for the whole process, so the @After hook resets them between tests. The last
 * test checks the pure rules for adding staff and redeeming codes directly.
 */
package com.brirora.shop

import android.Manifest
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.shop.SubscriptionManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Staff, books sync, support and the subscription screen, driven through their screens. */
@RunWith(RobolectricTestRunner::class)
class TeamJobsTest {
    /**
     * Robolectric's application, used as the Context by every helper and screen call.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use goes through
     * FirebaseFirestore.getInstance().
     */
    private val firestore get() = FirebaseFirestore.getInstance()

    /**
     * SubscriptionManager, ShopMembers, SupportStore and ShopBooks are objects whose fields live
     * as long as the process. Without this reset, the next test would start with this test's
     * subscription verdict, adopted membership, tickets or books state.
     */
    @After
    fun forgetObjectState() {
        SubscriptionManager.cachedState = null
        SubscriptionManager.stateLoaded = false
        ShopMembers.adopt(null)
        SupportStore._tickets.value = emptyList()
        // ShopBooks keeps its transport, progress and listeners for the life of the process.
        ShopBooks.stop()
        // The fields "transport" and "denied" are private and are reached by name through
        // reflection. Renaming either one in ShopBooks breaks this line at run time with
        // NoSuchFieldException, not at compile time.
        ShopBooks::class.java.getDeclaredField("transport").apply { isAccessible = true }.set(ShopBooks, null)
        ShopBooks::class.java.getDeclaredField("denied").apply { isAccessible = true }.set(ShopBooks, false)
        (ShopBooks.progress as kotlinx.coroutines.flow.MutableStateFlow).value = BooksProgress()
    }

    /** Turns the main looper until [done] holds; work on Dispatchers.IO hands back through it. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        // The deadline is measured in real time: after 15 seconds the check throws "timed out:
        // <what>", so a condition that never holds ends the test instead of hanging it.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            // Running the queued main-looper tasks lets results posted from background threads
            // land. The 5 ms sleep gives those threads time to post the next one.
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    /**
     * Reads the rows the screen's SimpleRowAdapter currently holds. The cast fails on a list that
     * uses any other adapter.
     */
    private fun rows(list: RecyclerView) = (list.adapter as SimpleRowAdapter).currentList

    /**
     * Robolectric does not lay views out by itself, so the list is measured and laid out at 1080
     * by 4000 pixels. That is tall enough for the wanted row to get a holder. A row below that
     * height gets none, and the !! turns this into an exception.
     */
    private fun holderAt(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Collects EditTexts depth first in child order. The invite test relies on this order when it
     * destructures the result into name, then phone.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call waits for a start that has
     * not been read yet.
     */
    private fun nextStarted(activity: android.app.Activity): Intent {
        var started: Intent? = null
        waitUntil("an activity to start") { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    /**
     * Blocks on the Firestore read with Tasks.await, wrapped in whileMainLooperRuns like every
     * other blocking call in this class.
     */
    private fun document(path: String) = whileMainLooperRuns { Tasks.await(firestore.document(path).get()) }

    /** The owner's shop as registering leaves it: signed in, an id claimed, its documents written. */
    private fun openShop(phone: String = OWNER): String {
        // The steps run in this order: sign in, mint or reuse the shop id, record the claim for
        // the signed-in uid, then write the shop's documents. currentUid is !!-asserted, so this
        // fails if signIn left no user.
        signIn(phone)
        val shopId = ShopIdentity.shopIdOrMint(app).shopId
        ShopIdentity.rememberClaim(app, ShopAccount.currentUid(app)!!)
        assertTrue(whileMainLooperRuns { ShopStaff.ensureShopDocuments(app) })
        return shopId
    }

    /** Only test code gives a paid verdict: the server's subscription record, read by the real refresh. */
    private fun paidPlan(shopId: String) {
        // Writes an ACTIVE MONTHLY_V1 record whose period began one day ago and ends 30 days from
        // now. With day = 86,400,000 ms, the period and entitlement end at now + 2,592,000,000 ms.
        // The write is not awaited; callers read it back through remoteFlagCheck or a screen's
        // refresh.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        firestore.document("subscriptions/$shopId").set(mapOf(
            "status" to "ACTIVE", "plan" to "MONTHLY_V1", "currentPeriodStart" to now - day,
            "currentPeriodEnd" to now + 30 * day, "entitlementEndsAt" to now + 30 * day,
        ))
    }

    @Test
    fun ownerInvitesWithdrawsSetsWhatStaffMaySeeAndRemoves() {
        val shopId = openShop()
        paidPlan(shopId)
        assertTrue(whileMainLooperRuns { SubscriptionManager.remoteFlagCheck(app) })
        // Ravi is written both to Firestore and to the local repository, so the roster the screen
        // loads holds two rows before any invite.
        val ravi = Membership("staff-ravi", MemberRole.STAFF, "Ravi", "+919800000002", "B", joinedAt = 1L)
        // Ravi joined earlier: his member record is on the shop's books and on this till.
        firestore.document("shopData/$shopId/members/staff-ravi").set(ShopMembers.memberDocument(ravi, "2.6", 1L))
        whileMainLooperRuns { Shop.repository.saveMembers(listOf(ravi), "2.6", 1L) }
        val staff = Robolectric.buildActivity(StaffActivity::class.java).setup().get()
        // The fab shows only once the roster has loaded. The row count then tracks each step: 3
        // after the invite, 2 after withdrawing it, 1 after removing Ravi.
        waitUntil("the roster") { staff.binding.fab.visibility == View.VISIBLE && rows(staff.binding.list).size == 2 }

        // Invite Asha: the code goes out on the share sheet and waits as a held invite.
        staff.binding.fab.performClick()
        val (name, phone) = editTexts(latestDialog().window!!.decorView)
        name.setText("Asha")
        // Typed with a space and no country code. The invite document holds "+919800000003", so
        // the number is normalised before it is stored.
        phone.setText("98000 00003")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val shared = nextStarted(staff)
        // single() requires exactly one outstanding invite. The shared chooser text must end with
        // that invite's code.
        val code = whileMainLooperRuns { ShopStaff.outstanding(app) }.single().invite.code
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        assertTrue(shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(code))
        assertEquals("+919800000003", document("shopInvites/$code").getString("phone"))
        assertEquals(shopId, document("shopInvites/$code").getString("shopId"))
        waitUntil("the invite row") { rows(staff.binding.list).size == 3 }

        // Withdraw it: after the confirmation the invite is gone here and on the server.
        val inviteAt = rows(staff.binding.list).indexOfFirst { it is ListRow.Item && it.id == "invite:$code" }
        // The row's action view opens a confirmation, and its positive button withdraws the invite
        // locally and deletes shopInvites/<code>.
        holderAt(staff.binding.list, inviteAt).itemView.findViewById<View>(R.id.action)!!.performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the withdrawal") { rows(staff.binding.list).size == 2 }
        assertFalse(document("shopInvites/$code").exists())

        // Ravi may now see reports, not costs.
        val raviAt = rows(staff.binding.list).indexOfFirst { it is ListRow.Item && it.id == "staff-ravi" }
        holderAt(staff.binding.list, raviAt).itemView.performClick()
        // Clicks the item at position 1 of the capability dialog's list. After saving,
        // canSeeReports is true in the repository and in Firestore, while canSeeCost stays false.
        latestDialog().listView.performItemClick(null, 1, 1L)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the new capabilities") { whileMainLooperRuns { Shop.repository.member("staff-ravi") }?.canSeeReports == true }
        assertEquals(true, document("shopData/$shopId/members/staff-ravi").getBoolean("canSeeReports"))
        assertEquals(false, whileMainLooperRuns { Shop.repository.member("staff-ravi") }!!.canSeeCost)

        // Remove Ravi.
        holderAt(staff.binding.list, raviAt).itemView.performClick()
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Dialog buttons hand their clicks on through the main looper; the confirmation follows.
        ShadowLooper.idleMainLooper()
        // Without the idle above, the confirmation opened by the neutral button would not yet be
        // the latest dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the removal") { rows(staff.binding.list).size == 1 }
        // Removal clears both the local member record and the member document in Firestore.
        assertNull(whileMainLooperRuns { Shop.repository.member("staff-ravi") })
        assertFalse(document("shopData/$shopId/members/staff-ravi").exists())
    }

    @Test
    fun withoutAPlanTheOwnerMayNotInviteAndIsSentToThePlan() {
        openShop()
        // The server has no subscription for this shop: the refresh reads "not purchased".
        assertTrue(whileMainLooperRuns { SubscriptionManager.remoteFlagCheck(app) })
        val staff = Robolectric.buildActivity(StaffActivity::class.java).setup().get()
        waitUntil("the roster") { staff.binding.fab.visibility == View.VISIBLE }
        staff.binding.fab.performClick()
        val refusal = latestDialog()
        // With no live plan, the fab shows the staff_plan_limit refusal instead of the invite
        // form. Its positive button opens SubscriptionActivity, and no invite is created.
        assertEquals(app.getString(R.string.staff_plan_limit), refusal.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(SubscriptionActivity::class.java.name, nextStarted(staff).component!!.className)
        assertTrue(whileMainLooperRuns { ShopStaff.outstanding(app) }.isEmpty())
    }

    @Test
    fun staffJoinsByCodeAndMaySeeOnlyWhatTheirRoleAllows() {
        val shopId = openShop()
        paidPlan(shopId)
        assertTrue(whileMainLooperRuns { SubscriptionManager.remoteFlagCheck(app) })
        // The cast fails the test if the invite is refused rather than Invited.
        val code = (whileMainLooperRuns { ShopStaff.invite(app, "Ravi", "9800000002") } as ShopStaff.AddResult.Invited).invite.code
        // The owner's books pass has run (it reads the shop id once per process), so none mints an id
        // on Ravi's handset while he joins.
        whileMainLooperRuns { ShopBooks.runPass(app) }
        // Ravi's handset: his number signed in, no shop of its own.
        ShopIdentity.releaseShopId(app)
        // Clearing the adopted membership, after releasing the shop id, leaves the handset with no
        // shop before Ravi signs in.
        ShopMembers.adopt(null)
        signIn(STAFF)
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()

        // "1234" is refused at once with setup_join_error and with no waiting, so the shape of the
        // code is checked before any server call.
        setup.binding.joinInput.setText("1234")
        setup.binding.joinButton.performClick()
        assertEquals(app.getString(R.string.setup_join_error), setup.binding.joinLayout.error)
        // A freshly minted code has a valid shape but no invite document. Its refusal,
        // setup_join_unknown, arrives asynchronously, hence the wait.
        setup.binding.joinInput.setText(ShopMembers.mintInviteCode())
        setup.binding.joinButton.performClick()
        waitUntil("the refusal") { setup.binding.message.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.setup_join_unknown), setup.binding.message.text.toString())

        // The real code is entered in lower case and split into groups of five with dashes; for
        // example, "K7M2Q9X4PZ" becomes "k7m2q-9x4pz". Join still accepts it and opens
        // MainActivity.
        setup.binding.joinInput.setText(code.lowercase().chunked(5).joinToString("-"))
        setup.binding.joinButton.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(setup).component!!.className)
        // A successful join adopts the owner's shop id, stores a STAFF membership for Ravi's uid,
        // marks the invite usedBy that uid and writes his member document with the invited name.
        val uid = ShopAccount.currentUid(app)!!
        assertEquals(shopId, ShopIdentity.peekShopId(app))
        assertEquals(MemberRole.STAFF, whileMainLooperRuns { Shop.repository.member(uid) }!!.role)
        assertEquals(uid, document("shopInvites/$code").getString("usedBy"))
        assertEquals("Ravi", document("shopData/$shopId/members/$uid").getString("name"))

        // A staff role without reports: the reports screen refuses and closes.
        assertEquals(Capabilities.STAFF, ShopMembers.capabilities())
        val reports = Robolectric.buildActivity(ReportsActivity::class.java).setup().get()
        val refusal = latestDialog()
        assertEquals(app.getString(R.string.capability_no_reports), refusal.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The screen finishes only after the dismissal is handled on the main looper, which is why
        // the looper is idled before isFinishing is checked.
        refusal.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(reports.isFinishing)

        // The same code cannot be used twice.
        assertEquals(ShopStaff.JoinResult.Refused(RedeemVerdict.AlreadyUsed), whileMainLooperRuns { ShopStaff.join(app, code) })
    }

    @Test
    fun syncScreenRetriesARefusedOpAndSyncsNowWithTheOtherTill() {
        val shopId = openShop()
        AppSettings.setBooksEnabled(app, true)
        val now = System.currentTimeMillis()
        // The shop's other till puts Tea on the shared books.
        val tea = InventoryItem("tea", "890", "", "", price = 10.0, stock = 5, updatedAt = now, name = "Tea")
        // A second FirestoreBooks on the same shop id acts as the other till, writing to the same
        // shared books.
        val otherTill = FirestoreBooks(firestore, shopId)
        // push reports acknowledged operations as "collection/id" paths.
        assertEquals(listOf("products/tea"), whileMainLooperRuns { otherTill.push(listOf(BooksOp.create("products", "tea", Books.productCreate(tea, now), now))) }.acked)
        // This till: Sugar saved, Salt refused by the server earlier, and a change to a customer the books never had.
        whileMainLooperRuns {
            Shop.repository.saveProduct(InventoryItem("sugar", "891", "", "", price = 45.0, stock = 8, updatedAt = now, name = "Sugar"))
            val salt = InventoryItem("salt", "892", "", "", price = 20.0, stock = 3, updatedAt = now, name = "Salt")
            // Salt is queued as already refused, with a reason and time. The sync screen lists
            // such rows under the refused header, with the reason as the subtitle.
            Shop.repository.queueSyncOps(listOf(BooksOp.create("products", "salt", Books.productCreate(salt, now), now).toRow().copy(refusedReason = "PERMISSION_DENIED: not a member", refusedAt = now)))
            // A diff on customer c9, which was never created on the books. It is queued one second
            // later than the products.
            Shop.repository.queueSyncOps(listOf(BooksOp.diff("customers", "c9", mapOf("name" to "Meena"), now + 1000).toRow()))
        }

        val sync = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
        waitUntil("the refused op") { rows(sync.binding.list).any { it is ListRow.Item && it.subtitle == "PERMISSION_DENIED: not a member" } }
        val waiting = rows(sync.binding.list).filterIsInstance<ListRow.Item>().map { it.title }
        // Waiting operations are shown grouped by collection, for example "1 customer".
        assertTrue(waiting.toString(), "1 customer" in waiting)

        val refusedAt = rows(sync.binding.list).indexOfFirst { it is ListRow.Item && it.id == "products/salt" }
        // Clicking a refused row retries it: its refusal is cleared and the row leaves the refused
        // section.
        holderAt(sync.binding.list, refusedAt).itemView.performClick()
        waitUntil("the retry") { rows(sync.binding.list).none { it is ListRow.Item && it.id == "products/salt" } }

        // The database is held so the pass cannot end before the button is checked.
        whileDatabaseHeld {
            sync.binding.fab.performClick()
            // The fab is disabled for as long as a pass runs, and the held database keeps the pass
            // running while this is checked.
            assertFalse(sync.binding.fab.isEnabled)
        }
        waitUntil("the pass") { sync.binding.fab.isEnabled }
        waitUntil("Tea from the other till") { whileMainLooperRuns { Shop.repository.db.products().get("tea") } != null }
        assertTrue(document("shopData/$shopId/products/salt").exists())
        val onTheBooks = whileMainLooperRuns { otherTill.pull("products", null, 50) }.documents.map { it.id }
        // After the pass, the books hold the local Sugar, the retried Salt and the other till's
        // Tea.
        assertEquals(listOf("salt", "sugar", "tea"), onTheBooks.sorted())
        // The change to a customer the books never had fails and waits for another pass.
        val left = whileMainLooperRuns { Shop.repository.pendingSyncOps(10) }
        assertEquals(listOf("customers"), left.map { it.collection })
        // The customer diff stays queued with its attempt count raised by the failed pass.
        assertTrue(left.single().attempts >= 1)
        waitUntil("the redrawn state") { rows(sync.binding.list).none { it is ListRow.Header && it.title == app.getString(R.string.sync_refused_header) } }
    }

    @Test
    fun supportTicketWithTextAndVoiceIsSubmittedThroughTheChooser() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val b = support.binding

        b.sendButton.performClick()
        // Sending with an empty message sets the hint as the field's error and adds nothing.
        assertEquals(app.getString(R.string.support_message_hint), b.messageLayout.error)
        b.messageInput.setText("  The printer skips lines ")
        b.sendButton.performClick()
        ShadowLooper.idleMainLooper()
        // The message is stored trimmed of its leading and trailing spaces.
        assertEquals(listOf("The printer skips lines"), support.ticket.messages.map { it.text })

        // Under a second is too short and is dropped.
        b.voiceButton.performClick()
        assertNotNull(support.recorder)
        // Only 400 ms of looper time passes, under one second, so the stop drops the recording and
        // shows support_record_too_short.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        b.voiceButton.performClick()
        assertEquals(app.getString(R.string.support_record_too_short), ShadowToast.getTextOfLatestToast())
        b.voiceButton.performClick()
        // A take of 2300 ms is kept and stored as 2 voice seconds with an .m4a file.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2300))
        b.voiceButton.performClick()
        ShadowLooper.idleMainLooper()
        val voice = support.ticket.messages.last()
        assertEquals(2, voice.voiceSeconds)
        assertTrue(voice.voicePath.endsWith(".m4a"))

        // Play it back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(File(voice.voicePath))), ShadowMediaPlayer.MediaInfo(2000, 0))
        // Row 0 is the text message and row 1 the voice note, whose play button starts the player.
        waitUntil("the voice note's row") { b.list.adapter!!.itemCount == 2 }
        holderAt(b.list, 1).itemView.findViewById<View>(R.id.play_button)!!.performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(support.mediaPlayer).state)

        b.submitButton.performClick()
        val chooser = nextStarted(support)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        // The chooser wraps ACTION_SEND_MULTIPLE with one stream, the voice file. The text carries
        // each message after a "] " marker plus the voice-note line for 2 seconds.
        assertEquals(1, sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("] The printer skips lines") && text.contains(app.getString(R.string.support_voice_note, 2)))
        ShadowLooper.idleMainLooper()
        // Submitting records sentAt on the stored ticket and relabels the button as submit again.
        assertNotNull(SupportStore.get(support.ticket.id)!!.sentAt)
        assertEquals(app.getString(R.string.support_submit_again), b.submitButton.text.toString())
    }

    @Test
    fun subscriptionScreenShowsThePlanTakesTheShopCouponAndStaysUnpaid() {
        signIn()
        val shopId = ShopIdentity.shopIdOrMint(app).shopId
        // sortOrder is set to the amount, so the 0-rupee FREE Backup line sorts first. That is why
        // child 0 shows subscription_free.
        fun line(key: String, label: String, amount: Long, kind: String = "PAID") =
            mapOf("key" to key, "label" to label, "amountInr" to amount, "kind" to kind, "sortOrder" to amount)
        firestore.document("plans/MONTHLY_V1").set(mapOf(
            "priceInr" to 30L, "payVpa" to "shop@upi", "payInstructions" to "Pay by UPI",
            "lines" to listOf(line("app", "Billing", 10), line("books", "Books", 7), line("online", "Online shop", 10), line("help", "Support", 3), line("backup", "Backup", 0, "FREE")),
        ))
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val b = screen.binding
        // No subscription record exists yet, so the screen waits until it shows not purchased and
        // has drawn all five plan lines.
        waitUntil("the plan") { b.stateTitle.text.toString() == app.getString(R.string.subscription_state_not_purchased) && b.lines.childCount == 5 }
        assertEquals(app.getString(R.string.subscription_free), b.lines.getChildAt(0).findViewById<android.widget.TextView>(R.id.amount)!!.text.toString())

        b.copyButton.performClick()
        // The copy button puts the plan's payVpa, "shop@upi", on the clipboard.
        assertEquals("shop@upi", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())

        b.couponInput.setText("SOMEONE-ELSE")
        b.couponButton.performClick()
        assertEquals(app.getString(R.string.subscription_coupon_invalid), b.couponLayout.error)
        // Only the shop's own id is taken as a coupon, and the spaces around it are ignored.
        b.couponInput.setText(" $shopId ")
        b.couponButton.performClick()
        assertNull(b.couponLayout.error)
        assertEquals(app.getString(R.string.subscription_coupon_applied, 29), ShadowToast.getTextOfLatestToast())

        // Billing answers unpaid: no payment order can be made.
        assertEquals(SubscriptionPayment.OrderResult.Refused(SubscriptionPayment.Reason.UNAVAILABLE), whileMainLooperRuns { SubscriptionPayment.createOrder(app) })
        b.payButton.performClick()
        assertEquals(SupportActivity::class.java.name, nextStarted(screen).component!!.className)
        assertEquals(app.getString(R.string.subscription_support_body, shopId), SupportStore.current().first().messages.single().text)

        paidPlan(shopId)
        b.refreshButton.performClick()
        // Once the paid record is written, the refresh button re-reads it and the title changes to
        // "Active until…".
        waitUntil("the paid verdict") { b.stateTitle.text.toString().startsWith("Active until") }
        assertEquals(SubscriptionStatus.ACTIVE, SubscriptionManager.getStatus(app))
    }

    @Test
    fun rulesForAddingStaffAndRedeemingCodes() {
        // Owner first, then a free seat, then a live plan.
        assertEquals(AddVerdict.NotTheOwner, ShopMembers.mayAddSomeone(5, 3, isOwner = false, planIsLive = false))
        assertEquals(AddVerdict.AtTheCap(3), ShopMembers.mayAddSomeone(3, 3, isOwner = true, planIsLive = false))
        assertEquals(AddVerdict.PlanEnded, ShopMembers.mayAddSomeone(2, 3, isOwner = true, planIsLive = false))
        // Live invites hold a seat as members do; inactive members and the owner do not.
        val invite = ShopInvite("K7M2Q9X4PZ", "SHOP1", "Shop", "+919800000002", createdAt = 0L, expiresAt = 1_000L)
        val members = listOf(
            Membership("o", MemberRole.OWNER, "", "", "A"),
            Membership("s", MemberRole.STAFF, "", "", "B", active = false),
        )
        // The invite expires at 1000: at 999 it holds one seat, and at 1000 none. Neither the
        // owner nor the inactive staffer is counted.
        assertEquals(1, ShopMembers.employeeCount(members, listOf(invite), now = 999L))
        assertEquals(0, ShopMembers.employeeCount(members, listOf(invite), now = 1_000L))

        // A used code says so even once expired; expiry is inclusive; the number must match unless blank.
        assertEquals(RedeemVerdict.AlreadyUsed, ShopMembers.mayRedeem(invite.copy(usedBy = "x"), "+919800000002", 5_000L))
        assertEquals(RedeemVerdict.Expired, ShopMembers.mayRedeem(invite, "+919800000002", 1_000L))
        assertEquals(RedeemVerdict.NotYourNumber, ShopMembers.mayRedeem(invite, "+919800000009", 10L))
        // With a blank invite phone, any number may redeem.
        assertEquals(RedeemVerdict.Allowed, ShopMembers.mayRedeem(invite.copy(phone = ""), "+919800000009", 10L))
        // Codes are read without case, spaces or dashes; an all-hex code is not one of ours.
        assertTrue(ShopMembers.isInviteCode(" k7m2q-9x4pz "))
        // Ten characters, all of them hex, are rejected even though the length matches a real
        // code.
        assertFalse(ShopMembers.isInviteCode("ABCDEF0123"))
        // An inactive staffer sees as staff whatever the record says; the owner sees everything.
        assertEquals(Capabilities.STAFF, ShopMembers.capabilitiesOf(Membership("s", MemberRole.STAFF, "", "", "B", canSeeReports = true, active = false)))
        // The owner gets OWNER capabilities even when marked inactive.
        assertEquals(Capabilities.OWNER, ShopMembers.capabilitiesOf(Membership("o", MemberRole.OWNER, "", "", "A", active = false)))
    }

    private companion object {
        /**
         * Phone numbers used for the owner's and staff member's sign-ins.
         */
        const val OWNER = "+919800000001"
        const val STAFF = "+919800000002"
    }
}
