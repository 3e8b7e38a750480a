/*
 * Serves four different dialogs from one listener: kind picks a branch, and that branch casts
 * owner and data to the types it needs, so the constructor arguments must match kind or the cast
 * throws ClassCastException. Kind 0 stores a chosen backup frequency and reschedules. Kind 1
 * passes a typed barcode to the main activity. Kind 2 builds and prints an HTML sheet of barcode
 * labels. Any other kind opens a staff-removal confirmation.
 */
package app.shop;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.InventoryFragment;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.MainActivity;
import com.brirora.shop.Membership;
import com.brirora.shop.ProductDetailActivity;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.R;
import com.brirora.shop.ShopBackup;
import com.brirora.shop.StaffActivity;
import com.brirora.shop.UnitType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.ByteArrayOutputStream;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/** Handles dialog clicks for several screens; {@link #kind} selects the action. */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Branch selector; every value other than 0, 1 and 2 falls into the staff-removal branch.
     */
    public final int kind;

    /**
     * Its type depends on kind: the frequency options array, the input field, the product screen
     * or the staff screen.
     */
    public final Object owner;
    /**
     * The second object for the branch: the backup screen, the inventory fragment, the product, or
     * the membership.
     */
    public final Object data;

    public DialogClickHandler(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = kind;
        Object data = this.data;
        Object owner = this.owner;
        switch (i) {
            case 0: {
                // which is the index of the tapped option, so the order of this array must match
                // the order of the list the dialog shows.
                BackupFrequency[] options = (BackupFrequency[]) owner;
                final BackupActivity activity = (BackupActivity) data;
                final BackupFrequency f = options[which];
                Intrinsics.checkNotNullParameter(f, "frequency");
                // apply() updates the in-memory preferences at once, so the scheduling call and
                // the summary refresh that follow already see the new frequency name.
                activity.getSharedPreferences("backup", 0).edit()
                        .putString("auto_frequency", f.name())
                        .apply();
                ShopBackup.INSTANCE.scheduleAutoBackup(activity);
                activity.updateSummary();
                dialog.dismiss();
                // Only HOURLY shows the extra long toast; the dialog is dismissed first in every
                // case.
                if (f == BackupFrequency.HOURLY) {
                    Toast.makeText(activity, R.string.backup_freq_hourly_note, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                EditText input = (EditText) owner;
                final InventoryFragment fragment = (InventoryFragment) data;
                Intrinsics.checkNotNullParameter(input, "$input");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final CharSequence it = input.getText();
                // A null text becomes an empty string, and surrounding spaces are removed, so "
                // 123 " is handed on as "123".
                final String trimmed = it != null ? StringsKt.trim(it.toString()).toString() : null;
                final String code = trimmed != null ? trimmed : "";
                // Blank or whitespace-only input returns early, so nothing is passed on to the
                // main activity.
                if (StringsKt.isBlank(code)) {
                    return;
                }
                ((MainActivity) fragment.requireActivity()).handleScannedBarcode(code);
                break;
            }
            case 2: {
                final ProductDetailActivity activity = (ProductDetailActivity) owner;
                final InventoryItem p = (InventoryItem) data;
                // The tapped row index selects the number of labels from printCounts; that list
                // must line up with the options the dialog shows.
                final int count = ((Number) ProductDetailActivity.printCounts.get(which)).intValue();
                String shopName = ProfileRepository.INSTANCE.currentProfile().name;
                // A profile with a blank name falls back to the header_title string, so the
                // label's shop line never renders empty.
                if (StringsKt.isBlank(shopName)) {
                    String string = activity.getString(R.string.header_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    shopName = string;
                }
                // Products sold by weight get a "/kg" suffix after the formatted rupee amount;
                // every other unit type shows the bare price.
                final String price = ShopHelpersKt.formatRupees(p.price)
                        + (p.unitType == UnitType.KG ? "/kg" : "");
                final String code2 = p.barcode;
                final String format = "Labels-" + code2;
                final String name = ShopHelpersKt.displayName(p);
                Intrinsics.checkNotNullParameter(name, "productName");
                Intrinsics.checkNotNullParameter(price, "priceLine");
                Intrinsics.checkNotNullParameter(code2, "barcode");
                Object encoded = null;
                try {
                    // EAN-13 encoding throws for content it cannot encode, for example a barcode
                    // with letters or the wrong number of digits; the catch turns that into a
                    // failure value instead of crashing the dialog.
                    BitMatrix matrix = new EAN13Writer().encode(code2, BarcodeFormat.EAN_13, 240, 70, MapsKt.mapOf(new Pair(EncodeHintType.MARGIN, 10)));
                    // Render the barcode into a fixed 240x70 bitmap.
                    int[] px = new int[240 * 70];
                    for (int y = 0; y < 70; y++) {
                        int offset = y * 240;
                        for (int x = 0; x < 240; x++) {
                            // Row-major fill: pixel (x=5, y=2) lands at index 2 × 240 + 5 = 485,
                            // black where the matrix bit is set.
                            px[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        }
                    }
                    encoded = Bitmap.createBitmap(px, 240, 70, Bitmap.Config.ARGB_8888);
                } catch (Throwable th) {
                    encoded = ResultKt.createFailure(th);
                }
                // A failed encode leaves bmp null, so the label is still printed, just with an
                // empty image source.
                final Bitmap bmp = (Bitmap) (encoded instanceof Result.Failure ? null : encoded);
                final String img;
                if (bmp != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The PNG is inlined as a base64 data URI. NO_WRAP keeps it on one line so the
                    // src attribute is not broken by newlines.
                    img = "data:image/png;base64,"
                            + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                } else {
                    img = null;
                }

                final String src = img != null ? img : "";
                final StringBuilder sb = new StringBuilder();
                sb.append("\n            <div class=\"l\">\n              <div class=\"n\">");
                // Every user-supplied text (name, price, barcode, shop name) is HTML-escaped
                // before insertion, so characters such as < or & show literally instead of
                // breaking the markup.
                sb.append(Html.escapeHtml(name));
                sb.append("</div>\n              <div class=\"p\">");
                sb.append(Html.escapeHtml(price));
                sb.append("</div>\n              <img src=\"");
                sb.append(src);
                sb.append("\" alt=\"");
                sb.append(Html.escapeHtml(code2));
                sb.append("\">\n              <div class=\"c\">");
                sb.append(Html.escapeHtml(code2));
                sb.append("</div>\n              <div class=\"s\">");
                sb.append(Html.escapeHtml(shopName));
                sb.append("</div>\n            </div>\n        ");
                final String label = StringsKt.trimIndent(sb.toString());
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("\n            <html><head><meta charset=\"utf-8\"><style>\n              @page { margin: 8mm; }\n              body { font-family: sans-serif; margin: 0; color: #111; }\n              .g { display: flex; flex-wrap: wrap; }\n              .l { width: 45mm; height: 30mm; box-sizing: border-box; border: 1px dashed #bbb;\n                   margin: 0 2mm 2mm 0; padding: 1.5mm; text-align: center; overflow: hidden; }\n              .n { font-size: 9px; font-weight: bold; white-space: nowrap; overflow: hidden;\n                   text-overflow: ellipsis; }\n              .p { font-size: 11px; font-weight: bold; margin: 0.5mm 0; }\n              img { width: 40mm; height: 11mm; }\n              .c { font-size: 8px; letter-spacing: 1px; }\n              .s { font-size: 7px; color: #666; white-space: nowrap; overflow: hidden;\n                   text-overflow: ellipsis; }\n            </style></head><body>\n              <div class=\"g\">");
                // The same label block is repeated count times, clamped to 1 through 60. A count
                // of 0 still prints one label, and 100 prints 60.
                sb2.append(StringsKt.repeat(label, RangesKt.coerceIn(count, 1, 60)));
                sb2.append("</div>\n            </body></html>\n        ");
                String html = sb2.toString();
                // trimIndent removes the shared leading indentation of the template. The "Labels-"
                // plus barcode string is passed as the first text argument alongside the page.
                DialogUtils.printHtml(activity, format, StringsKt.trimIndent(html));
                break;
            }

            default: {
                final StaffActivity activity = (StaffActivity) owner;
                final Membership m = (Membership) data;
                String title = activity.getString(R.string.staff_remove);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The member's name is shown when it is not blank; otherwise the phone number
                // identifies them in the confirmation text.
                String label2 = !StringsKt.isBlank(m.getName()) ? m.getName() : m.getPhone();
                String confirmMessage = activity.getString(R.string.staff_remove_body, label2);
                Intrinsics.checkNotNullExpressionValue(confirmMessage, "getString(...)");
                String confirmBtn = activity.getString(R.string.staff_remove);
                Intrinsics.checkNotNullExpressionValue(confirmBtn, "getString(...)");
                DialogUtils.showConfirmDialog(activity, title, confirmMessage, confirmBtn, activity.removeMember(m));

                break;
            }
        }
    }
}
