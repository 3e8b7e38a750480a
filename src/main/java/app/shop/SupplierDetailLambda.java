/*
 * One-argument callback that updates a SupplierDetailActivity, with the mode deciding what the
 * argument is. Mode 0 takes a possibly null Supplier, stores it, and sets the screen title and a
 * phone header from it. Any other mode maps a purchase list to ListRow.Item rows, submits them to
 * the activity's adapter, and shows the empty view only for an empty list. Both paths need the
 * activity binding to be set and return Unit.INSTANCE.
 */
package app.shop;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.shop.ListRow;
import com.brirora.shop.Purchase;
import com.brirora.shop.PurchaseWithItems;
import com.brirora.shop.R;
import com.brirora.shop.Supplier;
import com.brirora.shop.SupplierDetailActivity;
import com.brirora.shop.SimpleRowAdapter;
import com.brirora.shop.databinding.ActivityListBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SupplierDetailLambda extends Lambda implements Function1 {
    public final int mode;
    public final SupplierDetailActivity activity;

    public SupplierDetailLambda(SupplierDetailActivity supplierDetailActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = supplierDetailActivity;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.mode) {
            case 0: {
                final Supplier supplier = (Supplier) obj;
                final SupplierDetailActivity supplierDetailActivity = this.activity;
                supplierDetailActivity.supplier = supplier;
                String tmp = null;
                // The supplier is stored even when null; a null supplier or name leaves an empty
                // title.
                String title = supplier != null ? supplier.name : null;
                String str = "";
                supplierDetailActivity.setTitle(title == null ? "" : title);
                final ActivityListBinding binding = supplierDetailActivity.binding;
                // binding is late-initialised, so reading it before it is set throws
                // UninitializedPropertyAccessException instead of continuing with null.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View header = (TextView) binding.header;
                Intrinsics.checkNotNullExpressionValue(header, "header");
                String phone = supplier != null ? supplier.phone : null;
                // 0 and 8 are View.VISIBLE and View.GONE, so the header shows only for a non-null
                // phone containing at least one non-whitespace character.
                header.setVisibility(phone != null && !StringsKt.isBlank(phone) ? 0 : 8);
                final ActivityListBinding binding2 = supplierDetailActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = (TextView) binding2.header;
                if (supplier != null) {
                    tmp = supplier.phone;
                }
                // A null supplier or phone sets an empty string; a blank phone is still set as the
                // text, but the header stays hidden.
                textView.setText(tmp != null ? tmp : str);
                return Unit.INSTANCE;
            }

            default: {
                final List list = (List) obj;
                // A null list throws here instead of being treated as empty.
                Intrinsics.checkNotNull(list);
                final Integer danger = R.color.danger;
                final SupplierDetailActivity activity = this.activity;
                final SimpleRowAdapter adapter = activity.adapter;
                // Presizes the row list to the list's size; the fallback of 10 applies only to
                // inputs that are not collections.
                final ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final Object[] args = new Object[1];
                    final Purchase purchase = ((PurchaseWithItems) iterator.next()).purchase;
                    final long date = purchase.createdAt;
                    final Locale locale = Locale.ENGLISH;
                    // Each row gets a fresh English-locale formatter with the pattern d MMM yyyy,
                    // so month names do not follow the device language.
                    final String dateText = new SimpleDateFormat("d MMM yyyy", locale).format(new Date(date));
                    final Resources resources = activity.getResources();
                    final int itemCount = purchase.itemCount;
                    final String billNumber = purchase.billNumber;
                    args[0] = itemCount;
                    // itemCount both selects the plural form and fills the format argument, so
                    // counts such as 1 and 3 can produce different wording.
                    String quantityString = resources.getQuantityString(R.plurals.item_count, itemCount, args);
                    Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                    // Whether the bill number is blank decides both labels. With a bill number,
                    // the title is the bill label and the subtitle combines the date and the item
                    // count. Without one, the date becomes the title and the subtitle is the item
                    // count alone.
                    final boolean noBillNumber = StringsKt.isBlank(billNumber);
                    final String id = purchase.id;
                    final String title;
                    if (!noBillNumber) {
                        title = activity.getString(R.string.purchase_bill_label, billNumber);
                    } else {
                        title = dateText;
                    }
                    if (!noBillNumber) {
                        quantityString = activity.getString(R.string.purchase_row, dateText, quantityString);
                    }
                    final String amount = ShopHelpersKt.formatRupees(purchase.total);
                    Intrinsics.checkNotNull(title);
                    Intrinsics.checkNotNull(quantityString);
                    final Integer arrowUp = R.drawable.ic_arrow_up;
                    final Integer dangerTint = R.color.danger_tint;
                    // Every row uses the same danger colour, up-arrow icon and danger tint, with
                    // the remaining slots left null.
                    rows.add(new ListRow.Item(id, title, quantityString, null, amount, danger, arrowUp, danger, dangerTint,
                            null, null, null, null));
                }
                // The adapter receives the whole new row list; the empty view is then toggled from
                // the input list, not from rows.
                adapter.submitList(rows);
                final ActivityListBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) binding.empty).setVisibility(list.isEmpty() ? 0 : 8);
                return Unit.INSTANCE;
            }
        }
    }
}
