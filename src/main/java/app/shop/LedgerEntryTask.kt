package app.shop

import android.widget.Toast
import com.brirora.shop.CustomerDetailActivity
import com.brirora.shop.CustomerWithBalance
import com.brirora.shop.R
import com.brirora.shop.Shop
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A credit added or a payment recorded on a customer's ledger through the repository, confirmed
 * with a toast. A blank note is replaced by a default label.
 */
internal class LedgerEntryTask(
    private val activity: CustomerDetailActivity,
    private val amount: Double,
    private val note: String,
    private val account: CustomerWithBalance,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /** Kind 0 adds a credit; any other kind records a payment. */
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0) addCredit() else recordPayment()

    internal suspend fun addCredit() {
        val repo = Shop.repository
        val customerId = account.customer.id
        // A blank or whitespace-only note gets the default label.
        val label = note.ifBlank { activity.getString(R.string.ledger_credit_manual) }
        // Zero, negative and NaN amounts throw IllegalArgumentException before anything is
        // written.
        require(amount > 0) { "Credit must be positive" }

        repo.addCredit(customerId, amount, label)
        Toast.makeText(
            activity,
            activity.getString(
                R.string.credit_added,
                formatRupees(amount),
                account.customer.name
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    internal suspend fun recordPayment() {
        val repo = Shop.repository
        val customerId = account.customer.id
        val label = note.ifBlank { activity.getString(R.string.payment_received) }
        require(amount > 0) { "Payment must be positive" }

        // The repository stores the payment negated: 500.0 is kept as -500.0.
        repo.receivePayment(customerId, amount, label)
        Toast.makeText(
            activity,
            activity.getString(
                R.string.payment_recorded,
                formatRupees(amount),
                account.customer.name
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}
