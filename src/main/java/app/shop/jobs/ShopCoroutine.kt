/*
 * Bundles a dozen suspend jobs for the shop screens into one function object, picked by an integer
 * kind. A caller builds an instance with kind and one or two untyped values, then hands it to a
 * coroutine launcher. invoke dispatches on kind to a private method that casts held and arg to the
 * types that job needs. Most jobs read or write through Shop.repository or the ShopStaff,
 * ShopAccount and ShopSync helpers, then update the passed activity with toasts, rebinding or
 * navigation. Since the casts are unchecked, a kind paired with values of the wrong type fails at
 * run time with a cast exception.
 */
@file:Suppress("UNCHECKED_CAST")

package app.shop.jobs

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import app.shop.ActivityActionRunner
import app.shop.StartDestinationResolver
import app.shop.SubscriptionManager
import com.brirora.shop.CartLine
import com.brirora.shop.ClaimResult
import com.brirora.shop.InventoryItem
import com.brirora.shop.ListRow
import com.brirora.shop.MainActivity
import com.brirora.shop.Membership
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.OrderMode
import com.brirora.shop.OrderStatus
import com.brirora.shop.OrderWithItems
import com.brirora.shop.ProductDetailActivity
import com.brirora.shop.R
import com.brirora.shop.SettingsActivity
import com.brirora.shop.SetupActivity
import com.brirora.shop.Shop
import com.brirora.shop.ShopAccount
import com.brirora.shop.ShopApp
import com.brirora.shop.ShopBooks
import com.brirora.shop.ShopIdentity
import com.brirora.shop.ShopMembers
import com.brirora.shop.ShopQrActivity
import com.brirora.shop.ShopStaff
import com.brirora.shop.ShopSync
import com.brirora.shop.StaffActivity
import com.brirora.shop.SyncActivity
import com.brirora.shop.displayName
import com.brirora.shop.label
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * What held and arg hold depends on kind: for kind 6, held is an OrderDetailActivity and arg an
 * OrderStatus, while kind 9 reads only arg, as a ProductDetailActivity.
 */
class ShopCoroutine(
    @JvmField val held: Any?,
    @JvmField val arg: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Leaves held null, which fits the kinds that read only arg (9, 11, 12, 14, 15 and 23).
     */
    constructor(arg: Any?, kind: Int) : this(null, arg, kind)

    /**
     * Runs in the scope that launched it. Any kind not listed, including negatives, does nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) { when (kind) {
        6 -> setDetailOrderStatus()
        8 -> setCardOrderStatus()
        9 -> loadMemberNames()
        10 -> createTestOrder()
        11 -> signOut()
        12 -> registerShop()
        13 -> joinShop()
        14 -> restoreCurrentMember()
        15 -> continueFromQr()
        20 -> revokeInvite()
        23 -> showSyncState()
        24 -> retrySyncOp()
    } }

    /**
     * The order id comes from the activity's value holder and is cast to String, so a null id
     * makes the cast throw before the repository is called.
     */
    private suspend fun setDetailOrderStatus(): Any? {
        val repository = Shop.repository
        val activity = held as OrderDetailActivity
        repository.setOrderStatus(activity.orderId.value as String, arg as OrderStatus)
        return Unit
    }

    /**
     * Same write as kind 6, but the order id is taken from the OrderWithItems behind a card
     * instead of from a detail screen.
     */
    private suspend fun setCardOrderStatus(): Any? {
        val repository = Shop.repository
        repository.setOrderStatus((held as OrderWithItems).order.id, arg as OrderStatus)
        return Unit
    }

    /**
     * associate keeps the last entry when two members share a uid; bindProduct runs afterwards so
     * the product view reads the new optionNames.
     */
    private suspend fun loadMemberNames(): Any? {
        val activity = arg as ProductDetailActivity
        val members = Shop.repository.allMembers()
        activity.optionNames = members.associate { it.uid to it.displayName() }
        ProductDetailActivity.bindProduct(activity)
        return Unit
    }

    private suspend fun createTestOrder(): Any? {
        val activity = held as SettingsActivity
        val repository = Shop.repository
        val title = activity.getString(R.string.settings_test_order)
        val fulfilment = OrderMode.PICKUP
        // Each line's quantity is min(one whole unit, stock). A product with stock 0 gives a line of
        // quantity 0, and an empty list gives an order with no lines and a total of 0.0.
        val lines = (arg as List<InventoryItem>).map {
            CartLine(it.id, it.label, it.unitType, Math.min(it.unitType.defaultQuantity, it.stock), it.price, it.costPrice)
        }
        // A fresh random id each time, so repeated test orders are saved as separate orders.
        val orderId = UUID.randomUUID().toString()
        val status = OrderStatus.NEW
        val now = System.currentTimeMillis()
        // The total is the sum of each line's unitType.total over its price and clamped quantity,
        // so a quantity-0 line adds whatever total returns for 0.
        var total = 0.0
        for (line in lines) {
            total += line.unitType.total(line.price, line.quantity)
        }
        // Saved with status NEW and PICKUP fulfilment, blank strings in the text fields the call
        // takes, and 0.0 as its final amount.
        repository.saveIncomingOrder(
            title, "", "", fulfilment, "", lines, orderId, status, "", "", now, total, 0.0
        )
        Toast.makeText(activity, R.string.test_order_created, Toast.LENGTH_SHORT).show()
        return Unit
    }

    /**
     * The account row and books switch are refreshed after every outcome, including after finish
     * on Done and for results that show no toast.
     */
    private suspend fun signOut(): Any? {
        val activity = arg as SettingsActivity
        // The sign-out runs on IO. The UI work below resumes on the caller's dispatcher.
        val outcome = withContext(Dispatchers.IO) { ShopAccount.signOut(activity) }
        // Done restarts at the resolved start screen with the task cleared, so no screen from
        // before sign-out stays on the back stack.
        if (outcome is ShopAccount.SignOutResult.Done) {
            Toast.makeText(
                activity, activity.getString(R.string.account_sign_out_done, outcome.phone), Toast.LENGTH_LONG
            ).show()
            val intent = StartDestinationResolver.resolveIntent(activity)
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        } else if (outcome == ShopAccount.SignOutResult.NoWayBack) {
            Toast.makeText(activity, R.string.account_sign_out_offline, Toast.LENGTH_LONG).show()
        }
        activity.updateAccountRow()
        activity.updateBooksSwitch()
        return Unit
    }

    /**
     * Only Claimed goes on to the QR screen. TakenByAnother and the listed failure results
     * re-enable the form, and any other non-Claimed result returns without changing it.
     */
    private suspend fun registerShop(): Any? {
        val activity = arg as SetupActivity
        // The code is minted before sign-in so a TakenByAnother error can show it.
        val code = ShopIdentity.shopIdOrMint(activity)
        val claim = ShopSync.claim(activity)
        if (claim !is ClaimResult.Claimed) {
            if (claim is ClaimResult.TakenByAnother) {
                activity.setRegistering(false)
                SetupActivity.showError(activity, activity.getString(R.string.account_claim_taken, code.shopId))
                return Unit
            }
            // These results turn the register button into a retry button and show the
            // needs-internet message, and the claim result is logged.
            if (claim is ClaimResult.Failed || claim == ClaimResult.NoAccount || claim == ClaimResult.Disabled || claim == ClaimResult.SignedOut) {
                activity.setRegistering(false)
                activity.binding.registerButton.setText(R.string.setup_retry)
                SetupActivity.showError(activity, activity.getString(R.string.setup_needs_internet))
                Log.i("SetupActivity", "register: the shop could not be claimed yet \u2014 " + claim)
            }
            return Unit
        }
        // The shop documents are ensured before leaving, and the notice says whether the code was
        // just minted or an existing one was kept.
        ShopStaff.ensureShopDocuments(activity)
        val notice = activity.getString(
            if (code.created) R.string.setup_code_created else R.string.setup_code_kept, code.shopId
        )
        // The continue flag is passed to ShopQrActivity together with the notice.
        val intent = Intent(activity, ShopQrActivity::class.java).putExtra("notice", notice)
            .putExtra("continue", true)
        activity.startActivity(intent)
        activity.finish()
        return Unit
    }

    private suspend fun joinShop(): Any? {
        val activity = held as SetupActivity
        val outcome = ShopStaff.join(activity, arg as String)
        // The form is re-enabled before the outcome is checked, so every result leaves the join
        // button usable again.
        activity.isRegistering = false
        activity.binding.joinButton.isEnabled = true
        if (outcome is ShopStaff.JoinResult.Joined) {
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        } else if (outcome is ShopStaff.JoinResult.Refused) {
            // Messages are picked by the verdict's enum ordinal, so they depend on the declaration
            // order of that enum: ordinal 2, for example, shows setup_join_used.
            val message = when (outcome.verdict.ordinal) {
                0 -> R.string.setup_needs_internet
                1 -> R.string.setup_join_unknown
                2 -> R.string.setup_join_used
                3 -> R.string.setup_join_expired
                4 -> R.string.setup_join_wrong_number
                else -> throw NoWhenBranchMatchedException()
            }
            SetupActivity.showError(activity, activity.getString(message))
        } else if (outcome is ShopStaff.JoinResult.AlreadyHasAShop) {
            SetupActivity.showError(activity, activity.getString(R.string.setup_join_has_shop, outcome.shopId))
        } else if (outcome == ShopStaff.JoinResult.Failed) {
            SetupActivity.showError(activity, activity.getString(R.string.setup_needs_internet))
        }
        return Unit
    }

    /**
     * Always ends in ShopMembers.adopt, so the adopted member is replaced even when the lookup
     * finds nothing.
     */
    private suspend fun restoreCurrentMember(): Any? {
        var member: Membership? = null
        // A missing or blank signed-in uid, or a uid with no stored member, adopts null.
        val memberId = ShopAccount.currentUid(arg as ShopApp) ?: ""
        if (!memberId.isBlank()) {
            member = Shop.repository.member(memberId)
        }
        ShopMembers.adopt(member)
        return Unit
    }

    private suspend fun continueFromQr(): Any? {
        // The button is disabled for the whole wait and never re-enabled, since the activity
        // finishes at the end of the job.
        val activity = arg as ShopQrActivity
        (activity.binding.continueButton as MaterialButton).isEnabled = false
        // The result is ignored. Navigation happens whether the subscription check finishes or the
        // 4000 ms run out.
        withTimeoutOrNull(4000L) { SubscriptionManager.remoteFlagCheck(activity) }
        val intent = StartDestinationResolver.resolveIntent(activity)
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
        return Unit
    }

    /**
     * refresh runs whether or not withdraw succeeds, so the list shows what is stored after the
     * attempt.
     */
    private suspend fun revokeInvite(): Any? {
        val activity = held as StaffActivity
        if (!ShopStaff.withdraw(activity, (arg as ShopStaff.HeldInvite).invite.code)) {
            Toast.makeText(activity, R.string.staff_invite_failed, Toast.LENGTH_LONG).show()
        }
        activity.refresh()
        return Unit
    }

    /**
     * Builds the sync screen list in a fixed order: a state section and an orders section are
     * always added, then waiting collections and refused ops when there are any. The finished list
     * goes to the adapter.
     */
    private suspend fun showSyncState(): Any? {
        val activity = arg as SyncActivity
        val pending = Shop.repository.pendingByCollection()
        // Pending ops leave out refused ones, so the refused list is read once from its own flow.
        val ops = Shop.repository.refusedSyncOps.first()
        val refused = ops.filter { !it.refusedReason.isBlank() }
        val rows = ArrayList<ListRow>()
        rows.add(ListRow.Header(activity.getString(R.string.sync_state_header)))
        // The label is picked by the books state's enum ordinal, so it depends on that enum's
        // declaration order: ordinal 3 shows sync_state_offline.
        val stateLabel = when (ShopBooks.state.value.ordinal) {
            0 -> R.string.sync_state_cold
            1 -> R.string.sync_state_downloading
            2 -> R.string.sync_state_steady
            3 -> R.string.sync_state_offline
            4 -> R.string.sync_state_recovering
            5 -> R.string.sync_state_denied
            else -> throw NoWhenBranchMatchedException()
        }
        val stateTitle = activity.getString(stateLabel)
        // A stored value of 0, or no stored value, counts as no backup, and the subtitle is then
        // an empty string.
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
            ListRow.Item(
                id = "state",
                title = stateTitle,
                subtitle = backupText ?: "",
                icon = R.drawable.ic_shield,
                iconColor = R.color.brand,
                iconBackground = R.color.surface_variant
            )
        )

        // orders arrive by push once a push has been seen, else by polling
        val pushed = activity.getSharedPreferences("push", 0).getLong("last_push_at", 0L) > 0L
        rows.add(ListRow.Header(activity.getString(R.string.sync_orders_header)))
        val ordersIcon = if (pushed) R.drawable.ic_shield else R.drawable.ic_history
        val ordersTint = if (pushed) R.color.brand else R.color.warning
        val ordersBackground = if (pushed) R.color.surface_variant else R.color.warning_tint
        val ordersTitle = activity.getString(if (pushed) R.string.sync_orders_push else R.string.sync_orders_poll)
        // Read again from the same key as pushed, so a timestamp is shown only in push mode, and
        // poll mode shows the poll body.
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
            ListRow.Item(
                id = "orders",
                title = ordersTitle,
                subtitle = ordersBody,
                icon = ordersIcon,
                iconColor = ordersTint,
                iconBackground = ordersBackground
            )
        )

        // Pending collections are hidden when a refused op exists for the same collection,
        // comparing keys with the last path segment removed: an op on "orders/abc" hides the
        // pending "orders" entry.
        val waiting = pending.filter { entry -> !refused.map { it.collection.substringBeforeLast('/') }.contains(entry.key) }
        if (waiting.isNotEmpty()) {
            rows.add(ListRow.Header(activity.getString(R.string.sync_waiting_header)))
            // Sorting by key keeps the waiting rows in a stable order between refreshes.
            for (entry in waiting.entries.sortedBy { it.key }) {
                val key = entry.key
                val count = entry.value.toInt()
                rows.add(
                    ListRow.Item(
                        id = "p-" + key,
                        title = SyncActivity.countLabel(activity, key, count),
                        subtitle = activity.getString(R.string.sync_waiting_body),
                        icon = R.drawable.ic_backup,
                        iconColor = R.color.warning,
                        iconBackground = R.color.warning_tint
                    )
                )
            }
        }
        if (refused.isNotEmpty()) {
            rows.add(ListRow.Header(activity.getString(R.string.sync_refused_header)))
            // At most 20 refused ops are listed, in the order refusedSyncOps returned them.
            for (op in refused.take(20)) {
                rows.add(
                    ListRow.Item(
                        id = op.opId,
                        title = SyncActivity.countLabel(activity, op.collection.substringBeforeLast('/'), Toast.LENGTH_LONG),
                        subtitle = op.refusedReason,
                        icon = R.drawable.ic_warning,
                        iconColor = R.color.danger,
                        iconBackground = R.color.danger_tint,
                        onClick = { ActivityActionRunner(13, activity, op).invoke() }
                    )
                )
            }
        }
        // Each run submits a complete new list, replacing what the adapter showed before.
        activity.syncAdapter.submitList(rows)
        activity.binding.empty.visibility =
            if (rows.isEmpty()) View.VISIBLE else View.GONE
        return Unit
    }

    /**
     * The retry is awaited before runSync is called, so the sync starts only after ShopBooks.retry
     * returns.
     */
    private suspend fun retrySyncOp(): Any? {
        val activity = held as SyncActivity
        ShopBooks.retry(activity, arg as String)
        activity.runSync()
        return Unit
    }
}
