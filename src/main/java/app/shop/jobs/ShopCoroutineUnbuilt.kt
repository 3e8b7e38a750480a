// Library code (and uncalled copies) that R8 merged into ShopCoroutine: moved out unchanged, not built;
// the real libraries are on the class path.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.shop.jobs

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.BlockRunner
import androidx.lifecycle.LiveDataScopeImpl
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ShopQrWait
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import androidx.work.Logger
import com.brirora.shop.MainActivity
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.ProductDetailActivity
import com.brirora.shop.R
import com.brirora.shop.SettingsActivity
import com.brirora.shop.SetupActivity
import com.brirora.shop.ShopApp
import com.brirora.shop.ShopQrActivity
import com.brirora.shop.StaffActivity
import com.brirora.shop.SyncActivity
import com.google.android.material.button.MaterialButton
import controllers.ControllerListener
import controllers.TrackedController
import core.Actions
import core.AlreadyInShop
import app.shop.CartLine
import core.CatalogInfo
import core.ClaimError
import core.ClaimOffline
import core.ClaimTaken
import core.ClaimTimedOut
import core.ClaimUnavailable
import app.shop.Claimed
import core.CurrentMember
import core.CustomerFragment
import core.CustomerLedger
import app.shop.Found
import core.Fulfilment
import app.shop.HeaderItem
import core.Invite
import core.JoinOffline
import core.JoinRefused
import core.Joined
import core.KeyOrder
import core.LedgerQueries
import core.LookupFailed
import core.LookupResult
import app.shop.LookupState
import core.Member
import core.MemberWrites
import core.NotFound
import core.OffImageTask
import core.OrderCard
import core.OrderSnapshots
import core.OrderStatus
import core.OrderWatch
import core.PlaceOrderTransaction
import core.Product
import core.ProductFormViewModel
import core.Repos
import core.Router
import core.RowAction
import core.RowItem
import core.Settings
import core.Sharing
import core.ShopAuth
import app.shop.ShopProfile
import core.ShopRepository
import core.ShopTools
import core.SignOutOffline
import core.SignOutTask
import core.SignedOut
import core.Staffing
import core.SyncEngine
import images.ImageJob
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import trackers.TrackerLog

/**
 * Runs one of many background jobs, chosen by kind, as a suspend function whose receiver is the
 * value the caller invokes it with. The two fields held and arg carry the job's inputs, and each
 * branch casts them (and the receiver) to the types it needs, so the kind and the objects passed
 * must match. Kinds 1 to 3 feed values into a LiveData scope, and kinds 25 to 28 and the default
 * pass flow values between collectors, channels and producers. The remaining kinds do shop work:
 * sharing a ledger, member and invite checks, watching orders, expiring holds and product lookups.
 */
class ShopCoroutine(
    @JvmField val held: Any?,
    @JvmField val arg: Any?,
    @JvmField val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves held null, so it fits only kinds that read just arg and the receiver (1, 2, 5, 16,
     * 17, 22, 26 to 28 and the default); a kind that casts held to a non-null type, such as 0, 4
     * or 25, fails on null.
     */
    constructor(arg: Any?, kind: Int) : this(null, arg, kind)

    /**
     * Any kind not listed here, for example 6 or 20, falls to trackConstraint, which needs a
     * ProducerScope receiver.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> loadImage()
        1 -> runLiveDataBlock(receiver as CoroutineScope)
        2 -> emitFlowToLiveData(receiver)
        3 -> emitToLiveData()
        4 -> shareLedger()
        5 -> memberExists()
        7 -> watchOrders()
        16 -> expireAfterHold(receiver)
        17 -> invitesOfStaff()
        18 -> dropRemovedMember()
        19 -> inviteMember()
        21 -> saveFoundProduct()
        22 -> lookupProduct()
        25 -> collectFlow()
        26 -> collectChannelFlow(receiver)
        27 -> collectOperator(receiver)
        28 -> emitValue(receiver)
        else -> trackConstraint(receiver)
    }

    private suspend fun loadImage(): Any? {
        return (held as ImageRunner).execute(arg as ImageJob)
    }

    /**
     * The block must itself be a ShopCoroutine, and it receives the LiveData scope as its
     * receiver, which is what kind 2 expects; onDone is reached only if the block returns
     * normally, so a thrown exception skips it.
     */
    private suspend fun runLiveDataBlock(scope: CoroutineScope): Any? {
        val runner = arg as BlockRunner<Any?>
        val liveDataScope = LiveDataScopeImpl(runner.liveData, scope.coroutineContext)
        (runner.block as ShopCoroutine).invoke(liveDataScope)
        runner.onDone()
        return Unit
    }

    /**
     * Suspends until the flow completes, emitting each value in order into the LiveData scope.
     */
    private suspend fun emitFlowToLiveData(receiver: Any?): Any? {
        val scope = receiver as LiveDataScopeImpl<Any?>
        (arg as Flow<Any?>).collect { scope.emit(it) }
        return Unit
    }

    private suspend fun emitToLiveData(): Any? {
        val scope = held as LiveDataScopeImpl<Any?>
        scope.target.clearSource()
        scope.target.value = arg
        return Unit
    }

    /**
     * Reads the customer's entries newest first, taking a single snapshot with first() from a Room
     * flow over ledger_entries. The one placeholder is bound at index 1 to the customer id. A
     * missing saved profile falls back to a default ShopProfile. A customer with a non-blank phone
     * gets a WhatsApp message and any other customer gets the generic share sheet.
     */
    private suspend fun shareLedger(): Any? {
        val fragment = arg as CustomerFragment
        val ledger = held as CustomerLedger
        val repository = Repos.repository
        val customerId = ledger.customer.id
        val dao = repository.db.ledgerDao()
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM ledger_entries WHERE customerId = ? ORDER BY createdAt DESC", 1
        )
        query.bindString(1, customerId)
        val entries = CoroutinesRoom.createFlow(
            dao.db, false, arrayOf("ledger_entries"), LedgerQueries(dao, query, 3)
        ).first() as List<Any?>
        val profile = Settings.profile.value as ShopProfile? ?: ShopProfile()
        val context = fragment.requireContext()
        val customer = ledger.customer
        val text = ShopTools.ledgerMessage(context, profile, ledger.customer, entries)
        if (customer.phone.isNotBlank()) {
            Sharing.whatsApp(fragment.requireContext(), customer.phone, text)
        } else {
            Sharing.share(fragment.requireContext(), text)
        }
        return Unit
    }

    /**
     * Any exception thrown by findMember yields false, so a failed lookup and a missing member
     * look the same to the caller.
     */
    private suspend fun memberExists(): Any? {
        return runCatching {
            Repos.repository.findMember(arg as String) != null
        }.getOrDefault(false)
    }

    /**
     * Does nothing unless signIn returns Claimed. The order window starts at the later of the sync
     * enable time and 48 hours ago (172800000 ms). Example: sync enabled 5 days ago means the
     * window starts 48 hours back, while sync enabled 1 hour ago means it starts at that time. A
     * missing key reads as 0, which gives the 48-hour window. The listener registration and the
     * launched job are kept in ShopTools fields.
     */
    private suspend fun watchOrders(): Any? {
        val scope = arg as CoroutineScope
        val context = held as Context
        val claim = ShopAuth.signIn(context)
        if (claim is Claimed) {
            // orders of the last two days, or since sync was enabled if that is later
            val since = Math.max(
                ShopAuth.prefs(context).getLong("sync_enabled_at", 0L),
                System.currentTimeMillis() - 172800000L
            )
            ShopTools.ordersRegistration = ShopAuth.shopRef(context).collection("orders")
                .whereGreaterThanOrEqualTo("placedAt", since)
                .addSnapshotListener(OrderSnapshots(0, scope, context))
            ShopTools.ordersJob = scope.launch(block = OrderWatch(context, null, 0))
        }
        return Unit
    }

    /**
     * A null receiver returns without expiring anything. Example: a hold that began at 1,000,000
     * ms, with the clock now at 1,050,000, gives a wait of 70,000 ms. If two minutes have already
     * passed, the wait is zero or negative and the delay is skipped. expireHolds gets the clock
     * read after the wait.
     */
    private suspend fun expireAfterHold(receiver: Any?): Any? {
        val heldSince = receiver as Long? ?: return Unit
        // waits until two minutes have passed since the hold began
        val wait = heldSince + 120000L - System.currentTimeMillis()
        if (wait > 0L) {
            delay(wait)
        }
        (arg as ShopRepository).expireHolds(System.currentTimeMillis())
        return Unit
    }

    /**
     * Keeps only invites whose member id appears among the staff records; the ids go into a set
     * for lookup, so no staff records give an empty list.
     */
    private suspend fun invitesOfStaff(): Any? {
        val records = Staffing.staffRecords(arg as Context)
        val ids = records.map { it.memberId }.toSet()
        val invites = Staffing.invites()
        return invites.filter { ids.contains(it.member.id) }
    }

    /**
     * Returns true only for a non-owner whom the remote reports missing from members. A null
     * remote or a present member returns false and changes nothing. The local member row is
     * deleted inside a Room transaction, as the true flag requests.
     */
    private suspend fun dropRemovedMember(): Any? {
        val member = held as Member
        if (member.isOwner()) {
            return false
        }
        val remote = SyncEngine.remote(arg as Context) ?: return false
        if (!remote.isMissing("members", member.id)) {
            return false
        }
        val repository = Repos.repository
        val ids = listOf(member.id)
        val dao = repository.db.memberDao()
        CoroutinesRoom.execute(dao.db, true, MemberWrites(5, dao, ids))
        Log.i("ShopStaff", "roster: " + member.id + " is no longer on this shop; their bills stay")
        return true
    }

    /**
     * The toast appears only when invite returns false, but the activity reloads in both cases.
     */
    private suspend fun inviteMember(): Any? {
        val activity = held as StaffActivity
        if (!Staffing.invite(activity, arg as Member)) {
            Toast.makeText(activity, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
        }
        activity.reload()
        return Unit
    }

    /**
     * Only a Found result writes anything: its catalog fields are copied onto the product's id,
     * and any other result ends silently.
     */
    private suspend fun saveFoundProduct(): Any? {
        val product = arg as Product
        val viewModel = held as ProductFormViewModel
        val lookup = ShopTools.lookup(ProductFormViewModel.context(viewModel), product.barcode)
        val found = lookup as? Found ?: return Unit
        val repository = ProductFormViewModel.repository()
        val off = found.product
        val info = CatalogInfo(off.name, off.brand, off.packSize, off.department, off.category, off.imageUrl, off.barcode)
        repository.saveCatalogInfo(product.id, info)
        return Unit
    }

    /**
     * The trail text is always written, failed lookups included, and the two steps are joined with
     * a middle dot. The off_ fields are set only for Found. OffImageTask runs inside
     * coroutineScope, so this waits for it to finish before lookup_state is written last. A result
     * of any other subtype throws.
     */
    private suspend fun lookupProduct(): Any? {
        val viewModel = arg as ProductFormViewModel
        val state: SavedStateHandle = viewModel.state
        val lookup = ShopTools.lookup(ProductFormViewModel.context(viewModel), viewModel.barcode) as LookupResult
        val trail = lookup.trail()
        val context = ProductFormViewModel.context(viewModel)
        val steps = listOf(
            context.getString(R.string.source_shop_list) + " " + Repos.stepLabel(trail.shopList),
            context.getString(R.string.source_open_food_facts) + " " + Repos.stepLabel(trail.openFoodFacts)
        )
        state["lookup_trail"] = steps.joinToString(" \u00b7 ")
        if (lookup is Found) {
            val off = lookup.product
            state["off_name"] = off.name
            state["off_brand"] = off.brand
            state["off_pack_size"] = off.packSize
            state["off_department"] = off.department
            state["off_category"] = off.category
            state["off_price"] = off.price
            state["off_mrp"] = off.mrp
            state["off_source"] = off.source.name
            coroutineScope(OffImageTask(off, viewModel, null))
        }
        val lookupState = when (lookup) {
            is Found -> LookupState.FOUND
            is NotFound -> LookupState.NOT_FOUND
            is LookupFailed -> LookupState.FAILED
            else -> throw NoWhenBranchMatchedException()
        }
        state["lookup_state"] = lookupState.name
        return Unit
    }

    private suspend fun collectFlow(): Any? {
        (held as Flow<Any?>).collect(arg as FlowCollector<Any?>)
        return Unit
    }

    private suspend fun collectChannelFlow(receiver: Any?): Any? {
        (arg as ChannelFlow<Any?>).collectTo(receiver as ProducerScope<Any?>)
        return Unit
    }

    private suspend fun collectOperator(receiver: Any?): Any? {
        (arg as ChannelFlowOperator<Any?, Any?>).flowCollect(receiver as FlowCollector<Any?>)
        return Unit
    }

    private suspend fun emitValue(receiver: Any?): Any? {
        (arg as FlowCollector<Any?>).emit(receiver)
        return Unit
    }

    /**
     * Listener registration happens under the tracker's lock. If the same listener is already
     * present, add returns false and nothing is sent. Only the first listener reads the current
     * state and starts tracking, and each newly added listener gets the current state at once. The
     * function then suspends in awaitClose until the producer closes and runs the Actions callback
     * at that point.
     */
    private suspend fun trackConstraint(receiver: Any?): Any? {
        val producer = receiver as ProducerScope<Any?>
        val controller = arg as TrackedController<Any?>
        val listener = ControllerListener(controller, producer)
        val tracker = controller.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.add(listener)) {
                // the first listener starts tracking and reads the current state
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readState()
                    Logger.get().debug(
                        TrackerLog.TAG,
                        tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                    )
                    tracker.startTracking()
                }
                listener.onChanged(tracker.currentState)
            }
        }
        producer.awaitClose(Actions(14, controller, listener))
        return Unit
    }
}
