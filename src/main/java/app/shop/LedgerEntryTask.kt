package app.shop

import android.widget.Toast
import com.brirora.shop.CustomerDetailActivity
import com.brirora.shop.R

/**
 * A credit added or a payment recorded on a customer's ledger through the repository, confirmed
 * with a toast. A blank note is replaced by a default label.
 */
internal class LedgerEntryTask(
    private val activity: CustomerDetailActivity,
    private val amount: Double,
    private val note: String,
    private val account: CustomerBalance
) {
    internal suspend fun addCredit() {
        val repo = repository
        val customerId = activity.customerId
        // A blank or whitespace-only note gets the default label.
        val label = note.ifBlank { activity.getString(R.string.ledger_credit_manual) }
        // Zero, negative and NaN amounts throw IllegalArgumentException before anything is
        // written.
        require(amount > 0) { "Credit must be positive" }

        // A credit goes through the same call as a payment, with the amount positive.
        repo.recordCustomerPayment(customerId, amount, label)
        Toast.makeText(
            activity,
            activity.getString(
                R.string.credit_added,
                amount.formatRupees(),
                account.customer.name
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    internal suspend fun recordPayment() {
        val repo = repository
        val customerId = activity.customerId
        val label = note.ifBlank { activity.getString(R.string.payment_received) }
        require(amount > 0) { "Payment must be positive" }

        // The negated amount marks a payment: 500.0 is passed as -500.0.
        repo.recordCustomerPayment(customerId, -amount, label)
        Toast.makeText(
            activity,
            activity.getString(
                R.string.payment_recorded,
                amount.formatRupees(),
                account.customer.name
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}
