package app.ui2

import androidx.lifecycle.lifecycleScope
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.PaymentMode
import com.brirora.shop.Shop
import kotlinx.coroutines.launch

/**
 * Save of the add-customer dialog on the order screen: the new customer is stored, then the order
 * is handed over on credit to that customer.
 */
class PhoneDialogCallback(
    private val activity: OrderDetailActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (String, String) -> Unit {
    override fun invoke(name: String, phone: String) {
        activity.lifecycleScope.launch {
            val customer = Shop.repository.addCustomer(name, phone)
            activity.runAction(PaymentMode.CREDIT, customer.id)
        }
    }
}
