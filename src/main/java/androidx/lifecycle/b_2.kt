package androidx.lifecycle

import android.widget.Toast
import androidx.work.CoroutineWorker
import app.shop.AppPrefs
import app.shop.BooksSync
import app.shop.CustomerBalance
import app.shop.ListDialogListener
import app.shop.OfflineSignOut
import app.shop.RepositoryHolder
import app.shop.ShopManager
import app.shop.ShopRepository
import app.shop.SignedOut
import app.shop.sync.ShopSyncJob
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.ProductDetailActivity
import com.brirora.shop.R
import com.brirora.shop.ShopAccountActivity
import com.brirora.shop.ShopApp
import com.brirora.shop.ShopMessagingService
import com.brirora.shop.ShopQrActivity
import com.brirora.shop.SyncActivity
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import jobs.JobHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Runs the coroutine body selected by [kind] on [subject]. */
class b_2(
    private val subject: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * The subject's type must match kind, or the cast throws ClassCastException. Any kind not
     * listed, including negative values, goes to finishSync.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            0 -> stopJobWhenIdle(subject as JobHolder)
            1 -> runWorker(subject as CoroutineWorker)
            2 -> showCustomerPicker(subject as OrderDetailActivity)
            3 -> deleteShownProduct(subject as ProductDetailActivity)
            4 -> signOutAccount(subject as ShopAccountActivity)
            5 -> runSyncForMessage(subject as ShopMessagingService)
            6 -> AppPrefs.awaitRemoteFlag(subject as ShopQrActivity)
            7 -> watchEarliestNewOrder(subject as ShopRepository)
            8 -> awaitTaskResult(subject as Task<*>)
            9 -> bootstrapApp(subject as ShopApp)
            else -> finishSync(subject as SyncActivity)
        }
}

private suspend fun stopJobWhenIdle(holder: JobHolder) {
    // After the 5 s delay the job is cancelled and cleared only if c is zero or less at that
    // moment.
    delay(5000); if ((holder.launcher as i).c <= 0) { holder.job?.cancel(); holder.job = null }
}

private suspend fun runWorker(worker: CoroutineWorker) {
    val failure = worker.f
    // Any Throwable from f() is passed to setException on the same object rather than thrown, so
    // the outcome is read from worker.f either way.
    try { failure.set(worker.f()) } catch (t: Throwable) { failure.setException(t) }
}

private suspend fun showCustomerPicker(activity: OrderDetailActivity) {
    val repository = RepositoryHolder.repository
    val customers: List<CustomerBalance> =
        repository.database.customerDao().balancesOrderedByBalance().first()
    val order = activity.orderWithItems?.order
    val names = ArrayList<String>(customers.map { it.customer.name })
    // The first entry offers adding a new customer.
    val items = listOf(activity.getString(R.string.bill_add_customer)) + names
    val builder = MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.bill_customer_hint)
        .setItems(items.toTypedArray(), ListDialogListener(customers, activity, 1))
        .setNegativeButton(R.string.action_cancel, null)
    // The message appears only when there are no customers and an order is shown, and it names
    // that order's customer.
    if (customers.isEmpty() && order != null) {
        builder.setMessage(activity.getString(R.string.order_no_customers, order.customerName))
    }
    builder.show()
}

private suspend fun deleteShownProduct(activity: ProductDetailActivity) {
    val repository = RepositoryHolder.repository
    // The toast and finish wait until the delete has returned.
    repository.deleteProduct(activity.getProductId())
    Toast.makeText(activity, R.string.product_deleted, Toast.LENGTH_SHORT).show()
    activity.finish()
}

private suspend fun signOutAccount(activity: ShopAccountActivity) {
    // Sign-out runs on the IO dispatcher. Any other result shows no message, but the loading state
    // is still reset below.
    when (val result = withContext(Dispatchers.IO) { ShopManager.signOut(activity) }) {
        is SignedOut -> activity.showMessage(activity.getString(R.string.account_sign_out_done, result.phone), error = false)
        OfflineSignOut -> activity.showMessage(activity.getString(R.string.account_sign_out_offline), error = true)
        else -> Unit
    }
    activity.setLoading(false, activity.binding.signOutButton, R.string.account_sign_out)
    activity.updateAccountState()
}

private suspend fun runSyncForMessage(service: ShopMessagingService) {
    val context = service.applicationContext
    // The sync finishes before the order poll is scheduled.
    withContext(Dispatchers.IO) { ShopSyncJob.run(context) }
    ShopManager.scheduleOrderPoll(service.applicationContext)
}

private suspend fun watchEarliestNewOrder(repository: ShopRepository) {
    // collectLatest cancels an update still running when a newer earliest order is emitted, so
    // only the latest value is applied.
    repository.database.orderQueries().earliestNewOrder().collectLatest { repository.updatePendingOrderAlert(it) }
}

/**
 * Suspends until the task completes: success resumes with its result, failure rethrows its
 * exception here.
 */
private suspend fun <T> awaitTaskResult(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
    task.addOnSuccessListener { continuation.resume(it) }
    task.addOnFailureListener { continuation.resumeWithException(it) }
}

private suspend fun bootstrapApp(app: ShopApp) {
    // Each step suspends until done, so they run strictly in this order.
    AppPrefs.syncFromRepository(app); AppPrefs.awaitRemoteFlag(app); ShopManager.shared.activateTestSubscription(app)
}

private suspend fun finishSync(activity: SyncActivity) {
    BooksSync.sync(activity)
    activity.syncing = false
    (activity.binding.fab as ExtendedFloatingActionButton).isEnabled = true
    (activity.binding.fab as ExtendedFloatingActionButton).setText(R.string.sync_now)
    activity.runSync()
}
