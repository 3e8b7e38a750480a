/*
 * Runs the actions of the bill detail screen, picked by the kind given to the constructor: kind 0
 * opens BillActivity, kind 1 shares the current bill as plain text, and any other kind prints it
 * as an HTML page. The share and print paths both read the activity's bill and customer fields and
 * the current value of the shop profile, and build the same receipt content in two formats. Either
 * path does nothing if the bill or the profile is null. Opening BillActivity depends on a
 * SubscriptionManager access check; when it fails, a refusal dialog is shown instead.
 */
package app.shop;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.brirora.shop.BillActivity;
import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.Customer;
import com.brirora.shop.PaymentMode;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.Refusal;
import com.brirora.shop.Sale;
import com.brirora.shop.SaleItem;
import com.brirora.shop.SaleWithItems;
import com.brirora.shop.ShopProfile;
import com.brirora.shop.UnitType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import androidx.fragment.app.FragmentManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BillActionClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch, so one listener class serves several buttons, each built with
     * its own kind value.
     */
    public final int kind;
    public final BillDetailActivity activity;

    public BillActionClickListener(BillDetailActivity billDetailActivity, int i) {
        this.kind = i;
        this.activity = billDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        BillDetailActivity billDetailActivity = this.activity;
        switch (i) {
            case 0:
                // Access depends on both the stored subscription state and the time from
                // serverNowMillis; if the check fails, the else branch shows the refusal dialog
                // and the user stays on this screen.
                boolean allowed = SubscriptionManager.hasAccessAt(SubscriptionManager.INSTANCE.getState(billDetailActivity), SubscriptionManager.serverNowMillis(billDetailActivity));
                Refusal screenTarget = Refusal.BILL;
                if (allowed) {
                    // BillActivity is started with product_id explicitly set to null. Finishing
                    // this activity afterwards takes the detail screen off the back stack, so Back
                    // from BillActivity does not return here.
                    Intent intentPutExtra = new Intent(billDetailActivity, BillActivity.class).putExtra("product_id", (String) null);
                    Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                    billDetailActivity.startActivity(intentPutExtra);
                    billDetailActivity.finish();
                    break;
                } else {
                    FragmentManager fragmentManager = billDetailActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    // The refusal dialog is tagged Refusal.BILL so it refers to the bill screen
                    // that was refused.
                    ShopHelpersKt.showRefusalDialog(fragmentManager, screenTarget);
                    break;
                }
            case 1:
                // With no bill loaded, or later no profile value, the click falls through to the
                // break and nothing is shared.
                SaleWithItems saleWithItems = billDetailActivity.bill;
                if (saleWithItems != null) {
                    ShopProfile shopProfile = (ShopProfile) ProfileRepository.INSTANCE.getProfile().getValue();
                    if (shopProfile != null) {
                        Customer customer = billDetailActivity.customer;
                        String str2 = shopProfile.gst;
                        Sale sale = saleWithItems.sale;
                        StringBuilder sb = new StringBuilder();
                        String shopName = shopProfile.name;
                        // Asterisks around the shop name, and later around the total, mark that
                        // text as bold in WhatsApp. A blank shop name falls back to "My Store".
                        sb.append("*" + (!StringsKt.isBlank(shopName) ? shopName : "My Store") + "*");
                        sb.append('\n');
                        // The GSTIN line is dropped entirely when the profile's GST number is
                        // blank, instead of printing an empty label.
                        if (!StringsKt.isBlank(str2)) {
                            sb.append("GSTIN: ".concat(str2));
                            sb.append('\n');
                        }
                        // A fixed English locale keeps month names and AM/PM the same whatever the
                        // device language is. The pattern gives the day without a leading zero, a
                        // short month and a 12-hour time.
                        sb.append("Bill #" + sale.billNumber + " · " + new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(sale.createdAt)));
                        sb.append('\n');
                        // The customer line appears only when the activity has a customer; walk-in
                        // sales skip it.
                        if (customer != null) {
                            sb.append("Customer: " + customer.name);
                            sb.append('\n');
                        }
                        sb.append("--------------------------\n");
                        // Each item takes two lines: its name, then an indented line of quantity ×
                        // unit price = line total.
                        Iterator it = saleWithItems.items.iterator();
                        while (it.hasNext()) {
                            SaleItem saleItem = (SaleItem) it.next();
                            String name = saleItem.name;
                            double d = saleItem.price;
                            long j = saleItem.quantity;
                            UnitType unitType = saleItem.unitType;
                            sb.append(name);
                            sb.append('\n');
                            String quantityText = unitType.format(j);
                            String strFormatRupees = ShopHelpersKt.formatRupees(d);
                            // Only kilogram items get "/kg" after the unit price; every other unit
                            // shows the bare price.
                            String str3 = unitType == UnitType.KG ? "/kg" : "";
                            // The line total comes from unitType.total applied to the price and
                            // the stored quantity, so the unit decides how the quantity scales the
                            // price.
                            String strFormatRupees2 = ShopHelpersKt.formatRupees(unitType.total(d, j));
                            sb.append(new StringBuilder("  ").append(quantityText).append(" × ").append(strFormatRupees).append(str3).append(" = ").append(strFormatRupees2).toString());
                            sb.append('\n');
                        }
                        sb.append("--------------------------\n");
                        sb.append("*Total: " + ShopHelpersKt.formatRupees(sale.total) + "*");
                        sb.append('\n');
                        PaymentMode paymentMode = sale.paymentMode;
                        Intrinsics.checkNotNullParameter(paymentMode, "mode");
                        // Ordinals 0, 1 and 2 map to Cash, UPI and Credit (khata); any other
                        // ordinal throws NoWhenBranchMatchedException. A new PaymentMode constant
                        // therefore needs a branch here and in the print path below.
                        int iOrdinal = paymentMode.ordinal();
                        String str;
                        if (iOrdinal == 0) {
                            str = "Cash";
                        } else if (iOrdinal == 1) {
                            str = "UPI";
                        } else {
                            if (iOrdinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            str = "Credit (khata)";
                        }
                        sb.append("Paid by ".concat(str));
                        sb.append("\nThank you! Visit again 🙏");
                        String string = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        Customer customer2 = billDetailActivity.customer;
                        String phone = customer2 != null ? customer2.phone : null;
                        // A customer with a non-blank phone gets the text sent straight to that
                        // number through WhatsApp. With no customer, a null phone or a blank
                        // phone, the generic share path is used.
                        if (phone == null || StringsKt.isBlank(phone)) {
                            DialogUtils.shareText(billDetailActivity, string);
                            break;
                        } else {
                            DialogUtils.openWhatsApp(billDetailActivity, phone, string);
                            break;
                        }
                    }
                }
                break;
            default:
                // Print path: the same receipt is built as an HTML page, with the same null checks
                // on bill and profile as the share path.
                SaleWithItems saleWithItems2 = billDetailActivity.bill;
                if (saleWithItems2 != null) {
                    Sale sale2 = saleWithItems2.sale;
                    long j2 = sale2.billNumber;
                    ShopProfile shopProfile2 = (ShopProfile) ProfileRepository.INSTANCE.getProfile().getValue();
                    if (shopProfile2 != null) {
                        // The print job name is "Bill-" followed by the bill number; for example,
                        // bill 42 gives "Bill-42".
                        String fileName = "Bill-" + j2;
                        // Starts as Cash, which covers ordinal 0. The branches below overwrite it
                        // only for ordinals 1 and 2.
                        String paymentLabel = "Cash";
                        Customer customer3 = billDetailActivity.customer;
                        String str4 = shopProfile2.gst;
                        // Item rows come from OrderTextMapper.ROW_HTML and are joined with no
                        // separator, prefix or suffix. A limit of -1 includes every item, so the
                        // "..." truncation text is never used.
                        String rowsHtml = CollectionsKt.joinToString(saleWithItems2.items, "", "", "", -1, "...", OrderTextMapper.ROW_HTML);
                        String shopName2 = shopProfile2.name;
                        // The shop name, GSTIN, date, customer name, total and payment label all
                        // pass through Html.escapeHtml, so characters such as < or & in them show
                        // as text rather than acting as markup.
                        String strEscapeHtml = Html.escapeHtml(!StringsKt.isBlank(shopName2) ? shopName2 : "My Store");
                        // As in the text path, the GSTIN and customer blocks become empty strings
                        // when absent, so no empty div is emitted.
                        String gstinHtml = !StringsKt.isBlank(str4) ? "<div class='c'>GSTIN: " + Html.escapeHtml(str4) + "</div>" : "";
                        long j3 = sale2.createdAt;
                        String str5 = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(j3));
                        Intrinsics.checkNotNullExpressionValue(str5, "format(...)");
                        String strEscapeHtml2 = Html.escapeHtml(str5);
                        String customerHtml = customer3 != null ? "<div class='c'>Customer: " + Html.escapeHtml(customer3.name) + "</div>" : "";
                        String strEscapeHtml3 = Html.escapeHtml(ShopHelpersKt.formatRupees(sale2.total));
                        PaymentMode paymentMode2 = sale2.paymentMode;
                        Intrinsics.checkNotNullParameter(paymentMode2, "mode");
                        int iOrdinal2 = paymentMode2.ordinal();
                        if (iOrdinal2 != 0) {
                            if (iOrdinal2 == 1) {
                                paymentLabel = "UPI";
                            } else {
                                if (iOrdinal2 != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                paymentLabel = "Credit (khata)";
                            }
                        }
                        String strEscapeHtml4 = Html.escapeHtml(paymentLabel);
                        // The 72mm body width and small fonts size the page like a narrow receipt.
                        // The class .c centres lines, .r right-aligns amounts without wrapping,
                        // and the total row drops the dashed border.
                        StringBuilder html = new StringBuilder().append("\n            <html><head><meta charset=\"utf-8\"><style>\n              body { font-family: sans-serif; width: 72mm; margin: 0 auto; font-size: 12px; color: #111; }\n              h1 { font-size: 16px; text-align: center; margin: 8px 0 2px; }\n              .c { text-align: center; } .r { text-align: right; white-space: nowrap; vertical-align: top; }\n              table { width: 100%; border-collapse: collapse; margin-top: 8px; }\n              td { padding: 4px 0; border-bottom: 1px dashed #bbb; } small { color: #555; }\n              .total td { font-size: 14px; font-weight: bold; border-bottom: none; padding-top: 8px; }\n            </style></head><body>\n              <h1>"
                                ).append(strEscapeHtml).append("</h1>\n              ").append(gstinHtml).append("\n              <div class='c'>Bill #");
                        html.append(j2);
                        html.append(" · ");
                        html.append(strEscapeHtml2);
                        html.append("</div>\n              ").append(customerHtml).append("\n              <table>").append(rowsHtml);
                        html.append("\n                <tr class='total'><td>Total</td><td class='r'>").append(strEscapeHtml3).append(
                                "</td></tr>\n              </table>\n              <div class='c'>Paid by ").append(strEscapeHtml4);
                        // trimIndent removes the blank first and last lines and the common
                        // indentation that the multi-line template carries, before the page goes
                        // to printHtml.
                        DialogUtils.printHtml(billDetailActivity, fileName,
                                StringsKt.trimIndent(html.append("</div>\n              <p class='c'>Thank you! Visit again</p>\n            </body></html>\n        ").toString()));
                    }
                }
                break;
        }
    }
}
