package app.shop

import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui2.PhoneDialogCallback
import com.brirora.shop.BillDetailActivity
import com.brirora.shop.BillViewModel
import com.brirora.shop.Bills
import com.brirora.shop.CartLine
import com.brirora.shop.CustomerWithBalance
import com.brirora.shop.InsufficientStockException
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.PaymentMode
import com.brirora.shop.ProfileRepository
import com.brirora.shop.PurchaseLine
import com.brirora.shop.PurchaseViewModel
import com.brirora.shop.R
import com.brirora.shop.Sale
import com.brirora.shop.Shop
import com.brirora.shop.ShopProfile
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope

/**
 * The save jobs of the bill, online order and purchase screens, launched in the screen's scope.
 * [kind] picks the body: 0 saves the cart, 1 hands an online order over, 2 saves a purchase, 3 adds
 * the customer of an add-customer dialog, 4 sends a khata reminder, 5 adds a supplier.
 */
@Suppress("UNCHECKED_CAST")
class ShopTask(
    private val held: Any?,
    private val arg: Any?,
    private val extra: Any?,
    private val more: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** Saves the cart [lines] of [viewModel]; [onSaved] gets the sale, [onError] a short item's name. */
    constructor(lines: List<CartLine>, viewModel: BillViewModel, onSaved: (Sale) -> Unit, onError: (String) -> Unit) :
        this(viewModel, lines, onSaved, onError, 0)

    /** Hands the order of [activity] over as a sale paid by [mode], for [customerId] if one was picked. */
    constructor(activity: OrderDetailActivity, mode: PaymentMode, customerId: String?, kind: Int) :
        this(activity, mode, customerId, null, kind)

    /** Saves the purchase [lines] of [viewModel] under the bill number [note]; then [onDone]. */
    constructor(viewModel: PurchaseViewModel, note: String, lines: List<PurchaseLine>, onDone: () -> Unit) :
        this(viewModel, note, lines, onDone, 2)

    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> (held as BillViewModel).saveCart(arg as List<CartLine>, extra as (Sale) -> Unit, more as (String) -> Unit)
        1 -> (held as OrderDetailActivity).deliverOrder(arg as PaymentMode, extra as String?)
        3 -> (held as PhoneDialogCallback).onCustomerAdded(Shop.repository.addCustomer(arg as String, extra as String))
        4 -> (held as Fragment).sendReminder(arg as CustomerWithBalance)
        5 -> { Shop.repository.addSupplier(arg as String, extra as String); Unit }
        else -> (held as PurchaseViewModel).submitPurchase(arg as String, extra as List<PurchaseLine>, more as () -> Unit)
    }
}

private suspend fun BillViewModel.saveCart(
    lines: List<CartLine>,
    onSaved: (Sale) -> Unit,
    onError: (String) -> Unit
) {
    // complete() saves the same cart lines, clears the cart only after completeSale returns and
    // resets saving before onSaved, or resets saving and passes the short item's name to onError.
    complete(onSaved, onError)
}

private suspend fun OrderDetailActivity.deliverOrder(method: PaymentMode, customerId: String?) {
    runCatching {
        Shop.repository.fulfilOrder(orderId.value as String, method, customerId)
    }.onSuccess { bill ->
        startActivity(
            Intent(this, BillDetailActivity::class.java).putExtra("sale_id", bill.id)
        )
    }.onFailure { error ->
        val message =
            when (error) {
                is InsufficientStockException -> getString(
                    R.string.bill_not_enough_stock,
                    error.unitType.format(error.available),
                    error.productName
                )
                else -> error.message.orEmpty().ifBlank { getString(R.string.order_hand_over_failed) }
            }
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}

/** The customer's khata statement, by WhatsApp to their phone or through the share sheet. */
private suspend fun Fragment.sendReminder(account: CustomerWithBalance) {
    val entries = Shop.repository.ledgerOnce(account.customer.id)
    val context = context ?: return
    val shop = ProfileRepository.profile.value ?: ShopProfile()
    val text = Bills.khataStatement(context, shop, account.customer, entries)
    if (account.customer.phone.isBlank()) {
        DialogUtils.shareText(context, text)
    } else {
        DialogUtils.openWhatsApp(context, account.customer.phone, text)
    }
}

private suspend fun PurchaseViewModel.submitPurchase(
    note: String,
    lines: List<PurchaseLine>,
    onDone: () -> Unit
) {
    // save() writes the same lines as one purchase, and clears the lines and resets saving only
    // after the purchase is saved, then calls onDone. An empty purchase saves nothing.
    save(note, onDone)
}
