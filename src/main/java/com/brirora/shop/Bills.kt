/*
 * Renders a recorded sale and its items as a shareable text receipt or as a 72 mm HTML receipt,
 * and renders a customer's ledger entries as a text khata reminder. Both sale renderers use the
 * same header rules: a blank shop name falls back to "My Store", and the GSTIN and customer lines
 * appear only when those values are present. Amounts always go through Rupees.format and
 * timestamps through Dates. The statement takes its wording from string resources via the Context,
 * so it needs a Context and the sale renderers do not.
 */
package com.brirora.shop

import android.content.Context
import android.text.Html
import kotlin.math.abs

/**
 * Shareable bills and khata statements built from the [ShopProfile],
 * as plain text or as HTML for printing.
 */
object Bills {

    /**
     * The when is exhaustive over PaymentMode, so a new mode will not compile until it gets a
     * label here. Both text and html use these labels.
     */
    fun paymentLabel(mode: PaymentMode): String = when (mode) {
        PaymentMode.CASH -> "Cash"
        PaymentMode.UPI -> "UPI"
        PaymentMode.CREDIT -> "Credit (khata)"
    }

    /**
     * The receipt is built line by line, and the last line uses append rather than appendLine, so
     * the result has no trailing newline.
     */
    fun text(shop: ShopProfile, bill: SaleWithItems, customer: Customer?): String = buildString {
        val shopName = shop.name.ifBlank { "My Store" }
        appendLine("*$shopName*")
        if (shop.gst.isNotBlank()) appendLine("GSTIN: ${shop.gst}")
        appendLine("Bill #${bill.sale.billNumber} · ${Dates.formatDateTime(bill.sale.createdAt)}")
        if (customer != null) appendLine("Customer: ${customer.name}")
        appendLine("--------------------------")
        for (item in bill.items) {
            appendLine("${item.name}")
            // Each item gets a second, indented line: the quantity, then the unit price with "/kg"
            // only for KG units, then the stored lineTotal. The line total is printed as stored
            // and is not recomputed from quantity and price.
            appendLine("  ${item.unitType.format(item.quantity)} × ${Rupees.format(item.price)}${if (item.unitType == UnitType.KG) "/kg" else ""} = ${Rupees.format(item.lineTotal)}")
        }
        appendLine("--------------------------")
        appendLine("*Total: ${Rupees.format(bill.sale.total)}*")
        appendLine("Paid by ${paymentLabel(bill.sale.paymentMode)}")
        append("Thank you! Visit again 🙏")
    }

    /**
     * Khata statement for a customer, built from the string resources.
     *
     * @param context used to resolve the string resources.
     * @param shop the shop profile, for the header name.
     * @param customer the counterparty this statement is for.
     * @param entries sorted newest-first.
     *  Positive [LedgerEntry.amount] = credit sale, negative = payment.
     * @param recentCount how many most-recent entries to show inline.
     */
    fun khataStatement(
        context: Context,
        shop: ShopProfile,
        customer: Customer,
        entries: List<LedgerEntry>,
        recentCount: Int = 6
    ): String = buildString {
        val shopName = shop.name.ifBlank { context.getString(R.string.header_title) }
        // For example, amounts +500, -200 and +100 give totalCredit 600, totalPaid 200 (the
        // negated sum of the negatives) and balance 400. Zero amounts count toward neither total.
        val totalCredit = entries.filter { it.amount > 0 }.sumOf { it.amount }
        val totalPaid = -entries.filter { it.amount < 0 }.sumOf { it.amount }
        val balance = totalCredit - totalPaid

        appendLine(context.getString(R.string.reminder_header, customer.name))
        appendLine(context.getString(R.string.reminder_shop_line, shopName))
        appendLine("--------------------------")
        appendLine(context.getString(R.string.reminder_total_credit, Rupees.format(totalCredit)))
        appendLine(context.getString(R.string.reminder_total_paid, Rupees.format(totalPaid)))
        appendLine(context.getString(R.string.reminder_balance, Rupees.format(balance)))

        // Entries are newest-first, so the first negative entry is the latest payment, and it is
        // negated to print as a positive amount. The line is left out when the customer has no
        // payment.
        entries.firstOrNull { it.amount < 0 }?.let { lastPay ->
            appendLine(
                context.getString(
                    R.string.reminder_last_payment,
                    Rupees.format(-lastPay.amount),
                    Dates.formatDate(lastPay.createdAt)
                )
            )
        }

        // take returns the whole list when it holds fewer than recentCount entries, and it throws
        // IllegalArgumentException for a negative count. An empty list skips the whole recent
        // section.
        val recent = entries.take(recentCount)
        if (recent.isNotEmpty()) {
            appendLine("--------------------------")
            appendLine(context.getString(R.string.reminder_recent))
            for (e in recent) {
                val date = Dates.formatDate(e.createdAt)
                val amt = Rupees.format(abs(e.amount))
                // A zero amount is not > 0, so it is printed with the payment row wording.
                appendLine(
                    if (e.amount > 0) context.getString(R.string.reminder_row_credit, date, amt)
                    else context.getString(R.string.reminder_row_payment, date, amt)
                )
            }
        }

        appendLine("--------------------------")
        append(context.getString(R.string.reminder_footer))
    }

    /**
     * Every text value placed in the HTML passes through this, so names containing <, > or &
     * cannot change the markup.
     */
    private fun escape(value: String) = Html.escapeHtml(value)

    /** HTML version of the bill for printing, laid out for a 72 mm receipt. */
    fun html(shop: ShopProfile, bill: SaleWithItems, customer: Customer?): String {
        // Each item becomes one two-cell row, and the rows are joined with no separator before the
        // total row. The constant "/kg" suffix is inserted without escaping.
        val rows = bill.items.joinToString("") { i ->
            "<tr><td>${escape(i.name)}<br><small>${escape(i.unitType.format(i.quantity))} × ${escape(Rupees.format(i.price))}${if (i.unitType == UnitType.KG) "/kg" else ""}</small></td>" +
                "<td class='r'>${escape(Rupees.format(i.lineTotal))}</td></tr>"
        }
        // trimIndent removes the shared leading indentation of the raw string. Unlike the text
        // receipt, this version has no emoji in its closing line.
        return """
            <html><head><meta charset="utf-8"><style>
              body { font-family: sans-serif; width: 72mm; margin: 0 auto; font-size: 12px; color: #111; }
              h1 { font-size: 16px; text-align: center; margin: 8px 0 2px; }
              .c { text-align: center; } .r { text-align: right; white-space: nowrap; vertical-align: top; }
              table { width: 100%; border-collapse: collapse; margin-top: 8px; }
              td { padding: 4px 0; border-bottom: 1px dashed #bbb; } small { color: #555; }
              .total td { font-size: 14px; font-weight: bold; border-bottom: none; padding-top: 8px; }
            </style></head><body>
              <h1>${escape(shop.name.ifBlank { "My Store" })}</h1>
              ${if (shop.gst.isNotBlank()) "<div class='c'>GSTIN: ${escape(shop.gst)}</div>" else ""}
              <div class='c'>Bill #${bill.sale.billNumber} · ${escape(Dates.formatDateTime(bill.sale.createdAt))}</div>
              ${if (customer != null) "<div class='c'>Customer: ${escape(customer.name)}</div>" else ""}
              <table>$rows
                <tr class='total'><td>Total</td><td class='r'>${escape(Rupees.format(bill.sale.total))}</td></tr>
              </table>
              <div class='c'>Paid by ${escape(paymentLabel(bill.sale.paymentMode))}</div>
              <p class='c'>Thank you! Visit again</p>
            </body></html>
        """.trimIndent()
    }
}
