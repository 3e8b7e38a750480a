package app.shop;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.shop.R;
import com.brirora.shop.SupplierDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.core.UnitValue;
import app.format.DateFormatter;
import app.functions.Callback;
import app.lists.ListUtils;
import app.recycler.ItemAdapter;
import app.runtime.Checks;
import app.runtime.LambdaBase;
import app.ui2.StringUtils;

public final class SupplierDetailLambda extends LambdaBase implements Callback {
    public final int mode;
    public final SupplierDetailActivity activity;

    public SupplierDetailLambda(SupplierDetailActivity supplierDetailActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = supplierDetailActivity;
    }

    /**
     * Mode 0 receives a Supplier, which may be null. Other modes receive a list of purchase
     * entries.
     */
    @Override
    public final Object invoke(final Object obj) {
        switch (this.mode) {
            case 0: {
                final Supplier supplier = (Supplier) obj;
                final SupplierDetailActivity supplierDetailActivity = this.activity;
                supplierDetailActivity.supplier = supplier;
                String tmp = null;
                String title = supplier != null ? supplier.name : null;
                String str = "";
                // A null supplier or name leaves an empty title.
                supplierDetailActivity.setTitle(title == null ? "" : title);
                final ActivityBinding binding = supplierDetailActivity.binding;
                // binding must be set before this callback runs; otherwise the call throws.
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View header = (TextView) binding.header;
                Checks.checkNotNullExpressionValue(header, "header");
                String phone = supplier != null ? supplier.phone : null;
                // 0 and 8 are View.VISIBLE and View.GONE. The header shows only for a non-blank
                // phone, and its text falls back to "".
                header.setVisibility(phone != null && !StringUtils.isBlank(phone) ? 0 : 8);
                final ActivityBinding binding2 = supplierDetailActivity.binding;
                if (binding2 == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = (TextView) binding2.header;
                if (supplier != null) {
                    tmp = supplier.phone;
                }
                textView.setText(tmp != null ? tmp : str);
                return UnitValue.INSTANCE;
            }

            default: {
                final List list = (List) obj;
                Checks.checkNotNull(list);
                final Integer danger = R.color.danger;
                final SupplierDetailActivity activity = this.activity;
                final ItemAdapter adapter = activity.adapter;
                // Presized from the incoming list.
                final ArrayList rows = new ArrayList<>(ListUtils.sizeOrDefault(list));
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final Object[] args = new Object[1];
                    final Purchase purchase = ((PurchaseEntry) iterator.next()).purchase;
                    final long date = purchase.date;
                    final Locale locale = Locale.ENGLISH;
                    // Dates are always formatted in English with day, short month name and
                    // four-digit year, whatever the device locale.
                    final String dateText = DateFormatter.format(date, new SimpleDateFormat("d MMM yyyy", locale), "format(...)");
                    final Resources resources = activity.getResources();
                    final int itemCount = purchase.itemCount;
                    final String billNumber = purchase.billNumber;
                    args[0] = itemCount;
                    String quantityString = resources.getQuantityString(R.plurals.item_count, itemCount, args);
                    Checks.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                    // With a bill number, the bill label is the title and the subtitle joins date
                    // and item count. Without one, the date is the title and the subtitle is the
                    // item count alone.
                    final boolean noBillNumber = StringUtils.isBlank(billNumber);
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
                    final String amount = AmountFormat.format(purchase.total);
                    Checks.checkNotNull(title);
                    Checks.checkNotNull(quantityString);
                    final Integer arrowUp = R.drawable.ic_arrow_up;
                    final Integer dangerTint = R.color.danger_tint;
                    rows.add(new RowItem(id, title, quantityString, null, amount, danger, arrowUp, danger, dangerTint,
                            null, null, null, 7688));
                }
                adapter.submitList(rows);
                final ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) binding.emptyView).setVisibility(list.isEmpty() ? 0 : 8);
                return UnitValue.INSTANCE;
            }
        }
    }
}
