package com.brirora.shop

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.brirora.shop.databinding.ViewBillRowBinding

// One row of the bills list: bill number, date and item count, the bill
// total coloured by payment mode, and a payment-mode badge.
fun ViewBillRowBinding.bindBill(bill: SaleWithItems, context: Context) {
    title.text = context.getString(R.string.bill_row_title, bill.sale.billNumber)
    subtitle.text = listOf(
        Dates.formatDateTime(bill.sale.createdAt),
        context.resources.getQuantityString(R.plurals.item_count, bill.sale.itemCount, bill.sale.itemCount),
    ).joinToString(" · ")
    amount.text = Rupees.format(bill.sale.total)
    // Only CREDIT gets the danger colour on the amount. Cash and UPI totals both use success.
    amount.setTextColorRes(if (bill.sale.paymentMode == PaymentMode.CREDIT) R.color.danger else R.color.success)
    // Set on every bind so the badge shows whatever its earlier visibility was.
    badge.visibility = View.VISIBLE
    badge.text = Bills.paymentLabel(bill.sale.paymentMode)
    // This has no else branch, so a new PaymentMode will not compile until it gets a colour pair
    // here.
    val (foreground, background) = when (bill.sale.paymentMode) {
        PaymentMode.CASH -> R.color.success to R.color.success_tint
        PaymentMode.UPI -> R.color.brand_dark to R.color.brand_tint
        PaymentMode.CREDIT -> R.color.warning to R.color.warning_tint
    }
    badge.setTextColor(ContextCompat.getColor(context, foreground))
    badge.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, background))
}
