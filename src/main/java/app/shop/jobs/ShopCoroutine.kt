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
 * One suspend lambda type serves many call sites. `kind` picks the body, and `held` and `arg`
 * carry the captured values whose types depend on that kind. Pairing a kind with the wrong values
 * fails with a cast exception at the first cast in its body.
 */
class ShopCoroutine(
    @JvmField val held: Any?,
    @JvmField val arg: Any?,
    @JvmField val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves `held` null, so it only suits kinds whose bodies never cast `held`.
     */
    constructor(arg: Any?, kind: Int) : this(null, arg, kind)

    /**
     * What `receiver` means depends on the kind: a CoroutineScope for 1, a LiveData scope for 2,
     * the value to emit for 28, and a ProducerScope for 26 and for every kind not listed. Any kind
     * not listed, including negatives, falls into trackConstraint.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> loadImage()
        1 -> runLiveDataBlock(receiver as CoroutineScope)
        2 -> emitFlowToLiveData(receiver)
        3 -> emitToLiveData()
        4 -> shareLedger()
        5 -> memberExists()
        6 -> setDetailOrderStatus()
        7 -> watchOrders()
        8 -> setCardOrderStatus()
        9 -> loadMemberNames()
        10 -> createTestOrder()
        11 -> signOut()
        12 -> registerShop()
        13 -> joinShop()
        14 -> restoreCurrentMember()
        15 -> continueFromQr()
        16 -> expireAfterHold(receiver)
        17 -> invitesOfStaff()
        18 -> dropRemovedMember()
        19 -> inviteMember()
        20 -> revokeInvite()
        21 -> saveFoundProduct()
        22 -> lookupProduct()
        23 -> showSyncState()
        24 -> retrySyncOp()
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
     * The block runs with a LiveData scope that shares the caller's coroutine context, so
     * cancelling the caller cancels the block. onDone is reached only when the block returns
     * normally.
     */
    private suspend fun runLiveDataBlock(scope: CoroutineScope): Any? {
        val runner = arg as BlockRunner<Any?>
        val liveDataScope = LiveDataScopeImpl(runner.liveData, scope.coroutineContext)
        (runner.block as ShopCoroutine).invoke(liveDataScope)
        runner.onDone()
        return Unit
    }

    private suspend fun emitFlowToLiveData(receiver: Any?): Any? {
        val scope = receiver as LiveDataScopeImpl<Any?>
        (arg as Flow<Any?>).collect { scope.emit(it) }
        return Unit
    }

    /**
     * clearSource detaches any earlier source before the value is set, so a late emission from
     * that source cannot replace `arg`. Setting LiveData.value directly requires the main thread.
     */
    private suspend fun emitToLiveData(): Any? {
        val scope = held as LiveDataScopeImpl<Any?>
        scope.target.clearSource()
        scope.target.value = arg
        return Unit
    }

    /**
     * Takes one snapshot of the ledger through first() instead of subscribing to it. Entries are
     * newest first, and an unloaded profile falls back to a default ShopProfile.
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
        // Bind indexes start at 1. This matches the single `?` declared in acquire.
        query.bindString(1, customerId)
        val entries = CoroutinesRoom.createFlow(
            dao.db, false, arrayOf("ledger_entries"), LedgerQueries(dao, query, 3)
        ).first() as List<Any?>
        val profile = Settings.profile.value as ShopProfile? ?: ShopProfile()
        val context = fragment.requireContext()
        val customer = ledger.customer
        val text = ShopTools.ledgerMessage(context, profile, ledger.customer, entries)
        // A non-blank phone sends the message to that number on WhatsApp. Otherwise the generic
        // share sheet opens.
        if (customer.phone.isNotBlank()) {
            Sharing.whatsApp(fragment.requireContext(), customer.phone, text)
        } else {
            Sharing.share(fragment.requireContext(), text)
        }
        return Unit
    }

    private suspend fun memberExists(): Any? {
        // Any exception from findMember gives false, so a failed lookup reads the same as a
        // missing member.
        return runCatching {
            Repos.repository.findMember(arg as String) != null
        }.getOrDefault(false)
    }

    private suspend fun setDetailOrderStatus(): Any? {
        val repository = Repos.repository
        val activity = held as OrderDetailActivity
        repository.setOrderStatus(activity.orderId, arg as OrderStatus)
        return Unit
    }

    /**
     * Only a Claimed sign-in installs the snapshot listener and launches the watch job. Any other
     * outcome leaves ShopTools untouched.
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
            // `since` examples, with now = T: sync enabled at T−1 h gives T−1 h. Enabled at T−5
            // days, or never (stored 0), gives T−172800000 ms, which is 48 h back.
            ShopTools.ordersRegistration = ShopAuth.shopRef(context).collection("orders")
                .whereGreaterThanOrEqualTo("placedAt", since)
                .addSnapshotListener(OrderSnapshots(0, scope, context))
            ShopTools.ordersJob = scope.launch(block = OrderWatch(context, null, 0))
        }
        return Unit
    }

    private suspend fun setCardOrderStatus(): Any? {
        val repository = Repos.repository
        repository.setOrderStatus((held as OrderCard).order.id, arg as OrderStatus)
        return Unit
    }

    private suspend fun loadMemberNames(): Any? {
        val activity = arg as ProductDetailActivity
        val members = Repos.repository.members()
        activity.memberNames = members.associate { it.id to Repos.memberLabel(it) }
        ProductDetailActivity.render(activity)
        return Unit
    }

    private suspend fun createTestOrder(): Any? {
        val activity = held as SettingsActivity
        val repository = Repos.repository
        val title = activity.getString(R.string.settings_test_order)
        val fulfilment = Fulfilment.PICKUP
        // Each line's quantity is min(pack size, stock). A product with stock 0 gives a line of
        // quantity 0, and an empty list gives an order with no lines and a total of 0.0.
        val lines = (arg as List<Product>).map {
            CartLine(it.id, Repos.lineName(it), it.pack, Math.min(it.pack.size, it.stock), it.price, it.note)
        }
        val orderId = UUID.randomUUID().toString()
        val status = OrderStatus.NEW
        val now = System.currentTimeMillis()
        var total = 0.0
        for (line in lines) {
            total += line.pack.total(line.price, line.quantity)
        }
        // The order is written in one Room transaction. The toast shows only if the transaction
        // returns without throwing.
        repository.db.withTransaction(
            PlaceOrderTransaction(
                repository, orderId, title, "", "", fulfilment, status, "", total, now, "", "", 0.0, lines, null
            )
        )
        Toast.makeText(activity, R.string.test_order_created, Toast.LENGTH_SHORT).show()
        return Unit
    }

    private suspend fun signOut(): Any? {
        val activity = arg as SettingsActivity
        // SignOutTask runs on IO. The UI work below resumes on the caller's dispatcher.
        val outcome = withContext(Dispatchers.IO, SignOutTask(activity, null))
        if (outcome is SignedOut) {
            Toast.makeText(
                activity, activity.getString(R.string.account_sign_out_done, outcome.shopName), Toast.LENGTH_LONG
            ).show()
            val intent = Router.startIntent(activity)
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        } else if (outcome == SignOutOffline) {
            Toast.makeText(activity, R.string.account_sign_out_offline, Toast.LENGTH_LONG).show()
        }
        // Runs for every outcome, including after finish() on success.
        activity.refreshAccount()
        activity.refreshSync()
        return Unit
    }

    private suspend fun registerShop(): Any? {
        val activity = arg as SetupActivity
        // The code is minted before sign-in so a ClaimTaken error can show it.
        val code = ShopTools.shopIds.mint(activity)
        val claim = ShopAuth.signIn(activity)
        if (claim !is Claimed) {
            if (claim is ClaimTaken) {
                activity.setBusy(false)
                SetupActivity.showError(activity, activity.getString(R.string.account_claim_taken, code.code))
                return Unit
            }
            if (claim is ClaimError || claim == ClaimOffline || claim == ClaimTimedOut || claim == ClaimUnavailable) {
                activity.setBusy(false)
                activity.binding.claimButton.setText(R.string.setup_retry)
                SetupActivity.showError(activity, activity.getString(R.string.setup_needs_internet))
                Log.i("SetupActivity", "register: the shop could not be claimed yet \u2014 " + claim)
            }
            return Unit
        }
        // Staff data is published only after a Claimed result.
        Staffing.publish(activity)
        val notice = activity.getString(
            if (code.isNew) R.string.setup_code_created else R.string.setup_code_kept, code.code
        )
        val intent = Intent(activity, ShopQrActivity::class.java).putExtra("notice", notice)
            .putExtra("continue", true)
        activity.startActivity(intent)
        activity.finish()
        return Unit
    }

    private suspend fun joinShop(): Any? {
        val activity = held as SetupActivity
        val outcome = Staffing.join(activity, arg as String)
        // Reset before branching, so joining is re-enabled for every outcome.
        activity.joining = false
        activity.binding.joinButton.isEnabled = true
        if (outcome is Joined) {
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        } else if (outcome is JoinRefused) {
            // This maps by the reason's ordinal. Reordering or adding enum constants changes which
            // message is shown, or throws.
            val message = when (outcome.reason.ordinal) {
                0 -> R.string.setup_needs_internet
                1 -> R.string.setup_join_unknown
                2 -> R.string.setup_join_used
                3 -> R.string.setup_join_expired
                4 -> R.string.setup_join_wrong_number
                else -> throw NoWhenBranchMatchedException()
            }
            SetupActivity.showError(activity, activity.getString(message))
        } else if (outcome is AlreadyInShop) {
            SetupActivity.showError(activity, activity.getString(R.string.setup_join_has_shop, outcome.shopName))
        } else if (outcome == JoinOffline) {
            SetupActivity.showError(activity, activity.getString(R.string.setup_needs_internet))
        }
        return Unit
    }

    private suspend fun restoreCurrentMember(): Any? {
        var member: Member? = null
        // A missing or blank saved id, or an id with no stored member, sets CurrentMember to null.
        val memberId = ShopTools.savedMemberId(arg as ShopApp) ?: ""
        if (!memberId.isBlank()) {
            member = Repos.repository.findMember(memberId)
        }
        CurrentMember.set(member)
        return Unit
    }

    private suspend fun continueFromQr(): Any? {
        val activity = arg as ShopQrActivity
        (activity.binding.continueButton as MaterialButton).isEnabled = false
        // The result is ignored. Navigation happens whether ShopQrWait finishes or the 4000 ms run
        // out.
        withTimeoutOrNull(4000L, ShopQrWait(activity, null, 6))
        val intent = Router.startIntent(activity)
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
        return Unit
    }

    private suspend fun expireAfterHold(receiver: Any?): Any? {
        // A null receiver means no hold, and nothing is expired. Example: the hold began at T and
        // now is T+30 s, so wait is 90000 ms. Past two minutes, expiry runs at once.
        val heldSince = receiver as Long? ?: return Unit
        // waits until two minutes have passed since the hold began
        val wait = heldSince + 120000L - System.currentTimeMillis()
        if (wait > 0L) {
            delay(wait)
        }
        (arg as ShopRepository).expireHolds(System.currentTimeMillis())
        return Unit
    }

    private suspend fun invitesOfStaff(): Any? {
        val records = Staffing.staffRecords(arg as Context)
        // Only invites whose member has a staff record are returned.
        val ids = records.map { it.memberId }.toSet()
        val invites = Staffing.invites()
        return invites.filter { ids.contains(it.member.id) }
    }

    /**
     * Returns true only when the member row was removed here. Owners, a missing remote, or a
     * member still present remotely all give false.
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

    private suspend fun inviteMember(): Any? {
        val activity = held as StaffActivity
        if (!Staffing.invite(activity, arg as Member)) {
            Toast.makeText(activity, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
        }
        // Reloads whether the invite succeeded or not.
        activity.reload()
        return Unit
    }

    private suspend fun revokeInvite(): Any? {
        val activity = held as StaffActivity
        if (!Staffing.revoke(activity, (arg as Invite).member.id)) {
            Toast.makeText(activity, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
        }
        // Reloads whether the revoke succeeded or not.
        activity.reload()
        return Unit
    }

    private suspend fun saveFoundProduct(): Any? {
        val product = arg as Product
        val viewModel = held as ProductFormViewModel
        val lookup = ShopTools.lookup(ProductFormViewModel.context(viewModel), product.barcode)
        // Catalog info is saved only for a Found result. Other results leave the product as it is.
        val found = lookup as? Found ?: return Unit
        val repository = ProductFormViewModel.repository()
        val off = found.product
        val info = CatalogInfo(off.name, off.brand, off.packSize, off.department, off.category, off.imageUrl, off.barcode)
        repository.saveCatalogInfo(product.id, info)
        return Unit
    }

    /**
     * The trail is stored for every result. The off_* keys are written only on Found, and
     * lookup_state holds the enum name as a string.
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
            // coroutineScope waits for the image task, so lookup_state is written only after the
            // image step finishes.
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

    private suspend fun showSyncState(): Any? {
        val activity = arg as SyncActivity
        val pending = Repos.repository.pendingCounts()
        // Int.MAX_VALUE reads every queued op, so both sections see the full list.
        val ops = Repos.repository.syncOps(Int.MAX_VALUE)
        val refused = ops.filter { !it.error.isBlank() }
        val rows = ArrayList<Any>()
        rows.add(HeaderItem(activity.getString(R.string.sync_state_header)))
        // The label depends on the health enum's ordinal order. A new or reordered state needs
        // this table changed.
        val stateLabel = when (SyncEngine.health.value.ordinal) {
            0 -> R.string.sync_state_cold
            1 -> R.string.sync_state_downloading
            2 -> R.string.sync_state_steady
            3 -> R.string.sync_state_offline
            4 -> R.string.sync_state_recovering
            5 -> R.string.sync_state_denied
            else -> throw NoWhenBranchMatchedException()
        }
        val stateTitle = activity.getString(stateLabel)
        // A stored 0 or a missing value means no backup, which leaves the subtitle empty.
        val lastBackup = activity.getSharedPreferences("backup", 0).getLong("last_backup", 0L)
            .takeIf { it > 0L }
        val backupText = if (lastBackup != null) {
            activity.getString(
                R.string.sync_last_backup,
                SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(Date(lastBackup))
            )
        } else {
            null
        }
        rows.add(
            RowItem(
                id = "state",
                title = stateTitle,
                subtitle = backupText ?: "",
                icon = R.drawable.ic_shield,
                iconTint = R.color.brand,
                iconBackground = R.color.surface_variant,
                onClick = RowAction.stateRow
            )
        )

        // orders arrive by push once a push has been seen, else by polling
        val pushed = activity.getSharedPreferences("push", 0).getLong("last_push_at", 0L) > 0L
        rows.add(HeaderItem(activity.getString(R.string.sync_orders_header)))
        val ordersIcon = if (pushed) R.drawable.ic_shield else R.drawable.ic_history
        val ordersTint = if (pushed) R.color.brand else R.color.warning
        val ordersBackground = if (pushed) R.color.surface_variant else R.color.warning_tint
        val ordersTitle = activity.getString(if (pushed) R.string.sync_orders_push else R.string.sync_orders_poll)
        val lastPush = activity.getSharedPreferences("push", 0).getLong("last_push_at", 0L)
            .takeIf { it > 0L }
        val ordersBody = if (lastPush != null) {
            activity.getString(
                R.string.sync_orders_push_body,
                SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(Date(lastPush))
            ) ?: activity.getString(R.string.sync_orders_poll_body)
        } else {
            activity.getString(R.string.sync_orders_poll_body)
        }
        rows.add(
            RowItem(
                id = "orders",
                title = ordersTitle,
                subtitle = ordersBody,
                icon = ordersIcon,
                iconTint = ordersTint,
                iconBackground = ordersBackground,
                onClick = RowAction.ordersRow
            )
        )

        // A key with at least one refused op is left out of the waiting section, so each key is
        // listed in one section only.
        val waiting = pending.filter { entry -> !refused.map { it.key }.contains(entry.key) }
        if (waiting.isNotEmpty()) {
            rows.add(HeaderItem(activity.getString(R.string.sync_waiting_header)))
            for (entry in waiting.entries.sortedWith(KeyOrder(15))) {
                val key = entry.key
                val count = entry.value.toInt()
                rows.add(
                    RowItem(
                        id = "p-" + key,
                        title = SyncActivity.describeKey(activity, key, count),
                        subtitle = activity.getString(R.string.sync_waiting_body),
                        icon = R.drawable.ic_backup,
                        iconTint = R.color.warning,
                        iconBackground = R.color.warning_tint,
                        onClick = RowAction.pendingRow
                    )
                )
            }
        }
        if (refused.isNotEmpty()) {
            rows.add(HeaderItem(activity.getString(R.string.sync_refused_header)))
            // At most 20 refused ops are listed, in the order syncOps returned them.
            for (op in refused.take(20)) {
                rows.add(
                    RowItem(
                        id = op.id,
                        title = SyncActivity.describeKey(activity, op.key, 1),
                        subtitle = op.error,
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.danger,
                        iconBackground = R.color.danger_tint,
                        onClick = Actions(13, activity, op)
                    )
                )
            }
        }
        activity.adapter.submit(rows)
        (activity.binding.emptyView as LinearLayout).visibility =
            if (rows.isEmpty()) View.VISIBLE else View.GONE
        return Unit
    }

    private suspend fun retrySyncOp(): Any? {
        val activity = held as SyncActivity
        SyncEngine.retry(activity, arg as String)
        activity.reload()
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
     * Registration runs under tracker.lock. Only the listener that makes the set size 1 reads the
     * state and starts tracking. Every newly added listener gets the current state at once, and a
     * duplicate add is ignored. The Actions passed to awaitClose run when the producer channel
     * closes or is cancelled.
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
