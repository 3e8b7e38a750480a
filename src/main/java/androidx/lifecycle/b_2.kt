/*
 * Runs one of several suspending actions for an activity, service, app or task: b_2 holds a
 * subject and an integer kind, and invoke casts the subject and calls the matching private
 * function. Each function does its own steps in a fixed order, such as loading data, running
 * blocking calls on Dispatchers.IO, then updating views or showing dialogs. Calls share no state
 * beyond the subject.
 */
package androidx.lifecycle

import android.widget.Toast
import app.shop.OrderDetailClickListener2
import app.shop.SubscriptionManager
import com.brirora.shop.CustomerWithBalance
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.OrderInbox
import com.brirora.shop.ProductDetailActivity
import com.brirora.shop.R
import com.brirora.shop.Shop
import com.brirora.shop.ShopAccount
import com.brirora.shop.ShopAccountActivity
import com.brirora.shop.ShopApp
import com.brirora.shop.ShopBooks
import com.brirora.shop.ShopMessagingService
import com.brirora.shop.ShopQrActivity
import com.brirora.shop.SyncActivity
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Runs the coroutine body selected by [kind] on [subject]. */
class b_2(
    private val subject: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The subject's type must match kind, or the cast throws ClassCastException. Any kind not
     * listed, including negative values, goes to finishSync. The body's result is dropped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> showCustomerPicker(subject as OrderDetailActivity)
            3 -> deleteShownProduct(subject as ProductDetailActivity)
            4 -> signOutAccount(subject as ShopAccountActivity)
            5 -> runSyncForMessage(subject as ShopMessagingService)
            6 -> SubscriptionManager.remoteFlagCheck(subject as ShopQrActivity)
            8 -> awaitTaskResult(subject as Task<*>)
            9 -> bootstrapApp(subject as ShopApp)
            else -> finishSync(subject as SyncActivity)
        }
    }
}

private suspend fun showCustomerPicker(activity: OrderDetailActivity) {
    val repository = Shop.repository
    // The list is fetched once and also passed to the listener, so the listener's positions match
    // the names shown.
    val customers: List<CustomerWithBalance> =
        repository.customersOnce()
    val order = activity.orderWithItems?.order
    // With three customers, items holds the three names followed by the add entry at position 3.
    val names = ArrayList<String>(customers.map { it.customer.name })
    // The last entry offers adding a new customer; the listener reads that position as "add".
    val items = names + listOf(activity.getString(R.string.bill_add_customer))
    val builder = MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.bill_customer_hint)
        .setItems(items.toTypedArray(), OrderDetailClickListener2(customers, activity, 1))
        .setNegativeButton(R.string.action_cancel, null)
    // The hint appears only when there are no customers and an order is loaded; with a null order
    // the dialog shows just the add entry.
    if (customers.isEmpty() && order != null) {
        builder.setMessage(activity.getString(R.string.order_no_customers, order.customerName))
    }
    builder.show()
}

private suspend fun deleteShownProduct(activity: ProductDetailActivity) {
    val repository = Shop.repository
    // The deletion call returns before the toast and finish, so if it throws, the screen stays
    // open.
    repository.deleteProduct(activity.getProductId())
    Toast.makeText(activity, R.string.product_deleted, Toast.LENGTH_SHORT).show()
    activity.finish()
}

private suspend fun signOutAccount(activity: ShopAccountActivity) {
    // Sign-out runs on Dispatchers.IO; any result other than Done or NoWayBack shows no message,
    // but loading is still cleared and account state refreshed below.
    when (val result = withContext(Dispatchers.IO) { ShopAccount.signOut(activity) }) {
        is ShopAccount.SignOutResult.Done -> activity.showMessage(activity.getString(R.string.account_sign_out_done, result.phone), danger = false)
        ShopAccount.SignOutResult.NoWayBack -> activity.showMessage(activity.getString(R.string.account_sign_out_offline), danger = true)
        else -> Unit
    }
    activity.setLoading(false, activity.binding.signOutButton, R.string.account_sign_out)
    activity.updateAccountState()
}

private suspend fun runSyncForMessage(service: ShopMessagingService) {
    val context = service.applicationContext
    // The order poll finishes before the polling is scheduled again.
    withContext(Dispatchers.IO) { OrderInbox.poll(context) }
    OrderInbox.applyPolling(service.applicationContext)
}

/**
 * Suspends until the task completes: success resumes with its value, failure rethrows the task's
 * exception in the caller, and cancellation cancels the coroutine.
 */
private suspend fun <T> awaitTaskResult(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
    task.addOnSuccessListener { continuation.resume(it) }
    task.addOnFailureListener { continuation.resumeWithException(it) }
    task.addOnCanceledListener { continuation.cancel() }
}

private suspend fun bootstrapApp(app: ShopApp) {
    // The remote check starts only after restoreFromDatabase returns.
    SubscriptionManager.restoreFromDatabase(app); SubscriptionManager.remoteFlagCheck(app)
}

private suspend fun finishSync(activity: SyncActivity) {
    // The flag and button are reset only after the pass returns.
    ShopBooks.runPass(activity)
    activity.syncing = false
    (activity.binding.fab as ExtendedFloatingActionButton).isEnabled = true
    (activity.binding.fab as ExtendedFloatingActionButton).setText(R.string.sync_now)
    // A new sync starts only after syncing is false and the button shows its idle text.
    activity.runSync()
}
