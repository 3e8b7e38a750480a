// Library code (and uncalled copies) that R8 merged into ShopTask: moved out unchanged, not built;
// the real libraries are on the class path (the Room transaction internals, and the copies of the cart sale, order hand-over, purchase, phone-code and bill-notice bodies whose com originals are built).
    // from (file header)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.withTransaction
import com.brirora.shop.ShopAccountActivity
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.DocumentChange
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
    // from private suspend fun CartViewModel.saveCart(
private suspend fun CartViewModel.saveCart(
    lines: List<DraftLine>,
    onSaved: (SaleBillsEntity?) -> Unit,
    val state = savedState
    try {
        val bill = RepositoryHolder.repository.placeSale(
            lines,
            paymentMethod,
            customerName.value,
            ShopStore.getShop()
        // The draft is cleared only after placeSale returns.
        saveDraft(emptyList())
        state["saving"] = false
        onSaved(bill)
    } catch (e: NotEnoughStockException) {
        state["saving"] = false
        onError(e.productName)
    // from private suspend fun OrderDetailActivity.deliverOrder(method: PaymentMode, note: String)
private suspend fun OrderDetailActivity.deliverOrder(method: PaymentMode, note: String) {
        RepositoryHolder.repository.deliverOnlineOrder(orderId.value, method, note)
    // from startActivity(
            BackupScheduler.billDetailIntent(
                this,
                bill.id,
                fromOrderHandOver = true
        )
    // from when (error)
                is NotEnoughStockException -> getString(
                    error.unit.format(error.available),
                )
    // from private suspend fun ProductLinesViewModel.submitPurchase(
private suspend fun ProductLinesViewModel.submitPurchase(
    val repository = RepositoryHolder.repository
    val supplierName = supplier.value
    val now = System.currentTimeMillis()
    // An empty purchase throws here, before anything is written.
    require(lines.isNotEmpty()) { "A purchase needs at least one item" }
    // Product saves, movements, the receipt order and the queued changes share one transaction, so
    // a failure rolls back the whole purchase.
    repository.database.withTransaction {
        lines.forEach { line ->
    // from saveProduct(
            saveProduct(
                line.index,
                line.item,
                9,
                repository.stockMovement(
                    line.item.id,
                    StockMovementType.PURCHASE,
                    line.qty,
                    now,
                    note,
                    shop = repository.database
                )
            )
        // The receipt order is created after the stock movements. Its id is needed by shopOrder
        // and every lineOrder below.
        val orderId = receiptOrder(supplierName, lines, note, now)
        repository.queueShopChange(shopOrder(orderId))
        lines.forEach { line ->
            repository.queueShopChange(containerReceipt(note, lineOrder(orderId, line), line))
    // The lines are cleared and saving is reset only after the transaction commits.
    setLines(emptyList())
    savedState["saving"] = false
    onDone()
    // from private suspend fun ShopAccountActivity.sendPhoneCode(
private suspend fun ShopAccountActivity.sendPhoneCode(
    number: String,
    pendingToken: PhoneVerification?
) {
    val effect: PhoneCodeResult =
        if (!BackupScheduler.isSignedIn(this)) {
            // Without sign-in, the number is never checked or sent.
            FailedState(R.string.account_unavailable)
            val phone = BackupScheduler.normalizePhone(number)
            if (!BackupScheduler.isValidPhone(phone)) {
                FailedState(R.string.account_error_number)
            } else {
                suspendCancellableCoroutine { cont ->
                    val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
    // from override fun onCodeSent(
                        override fun onCodeSent(
                            verificationId: String,
                            token: PhoneAuthProvider.ForceResendingToken
                        ) {
                            // The verification id and resend token are kept so the code can be
                            // confirmed or resent.
                            cont.resume(SentState(PhoneVerification(phone, verificationId, token)))
                        }
    // from override fun onVerificationCompleted(credential: PhoneAuthCredential)
                        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                            cont.resume(Verified(phone, credential))
                        }
    // from override fun onVerificationFailed(e: FirebaseException)
                        override fun onVerificationFailed(e: FirebaseException) {
                            cont.resume(FailedState(BackupScheduler.sendCodeErrorMessage(e)))
                        }
                    }
                    val options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                        .setPhoneNumber(phone)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(this)
                        .setCallbacks(callbacks)
                    // The resend token is set only when an earlier request supplied one.
                    pendingToken?.resendToken?.let { options.setForceResendingToken(it) }
                    PhoneAuthProvider.verifyPhoneNumber(options.build())
                }
            }
        }
    // from when (effect)
    when (effect) {
        is SentState -> {
            pendingRequest = effect.verification
            showMessage(getString(R.string.account_code_sent, effect.verification.phoneNumber), error = false)
        }
        is Verified -> {
            // Signing in with the auto-verified credential runs on the IO dispatcher.
            val result = withContext(Dispatchers.IO) { ShopAccountSignIn(this@sendPhoneCode, effect.number, effect.credential) }
            handleEffect(result)
        }
        is FailedState -> showMessage(getString(effect.message), error = true)
    }
    // Loading is reset after every outcome, including failures.
    setLoading(false, binding.sendCodeButton, R.string.account_send_code)
    updateAccountState()
}
    // from private suspend fun sendBillNotices(items: ArrayList<DocumentChange>, context: Context)
private suspend fun sendBillNotices(items: ArrayList<DocumentChange>, context: Context) {
    items.forEach { change -> BackupScheduler.onOrderReceived(context, change.document.id, change.document.data) }
}
// Runs the transaction block in Room's transaction context on the current dispatcher and resumes the waiting caller with its result.
    // from private suspend fun <T> CoroutineScope.runTransactionBlock(
private suspend fun <T> CoroutineScope.runTransactionBlock(
    database: RoomDatabase,
    continuation: CancellableContinuation<T>,
    task: suspend CoroutineScope.() -> T
) {
    // Throws if the caller's context has no interceptor.
    val queryContext = coroutineContext[ContinuationInterceptor]!!
    val transaction = TransactionElement(queryContext)
    // The transaction id element is keyed to this TransactionElement's identity hash, which ties
    // Room's transaction state to this block.
    val combinedContext = queryContext + transaction +
        database.suspendingTransactionId.asContextElement(System.identityHashCode(transaction))
    // The caller suspends until resume hands it the block's result. An exception from task
    // propagates here and never resumes the continuation.
    continuation.resume(withContext(combinedContext, task))
}
