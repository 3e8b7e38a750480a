package app.shop;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.brirora.shop.PurchaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm button of an amount dialog. Variant 0 stores an edited purchase line;
 * variant 1 checks an entered quantity against the stock limit and hands it to a callback.
 */
public final class AmountClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * The $-fields hold different things per variant. In variant 0, $priceInput holds the quantity
     * field, $inputOrContext the price field, $limit the price layout and $activityOrCallback the
     * PurchaseActivity. In variant 1 they hold the quantity field, a Context, a Long stock cap and
     * the callback.
     */
    public final h.h_2 $dialog;
    public final Object $limit;
    public final TextInputLayout $layout;
    public final Object $line;
    public final TextInputEditText $priceInput;
    public final Object $inputOrContext;
    public final Object $activityOrCallback;

    public AmountClickListener(UnitType unitType, TextInputEditText input, TextInputLayout textInputLayout, Context context, Long l, bc.l_2 callback, h.h_2 dialog) {
        this.variant = 1;
        this.$line = unitType;
        this.$priceInput = input;
        this.$layout = textInputLayout;
        this.$inputOrContext = context;
        this.$limit = l;
        this.$activityOrCallback = (cc.k_2) callback;
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                PurchaseLine line = (PurchaseLine) this.$line;
                TextInputEditText priceInput = (TextInputEditText) this.$inputOrContext;
                PurchaseActivity activity = (PurchaseActivity) this.$activityOrCallback;
                TextInputLayout priceLayout = (TextInputLayout) this.$limit;
                UnitType unitType = line.unitType;
                // Read from $priceInput, which in this variant holds the quantity field (see the
                // constructor).
                Editable quantityText = this.$priceInput.getText();
                String quantityString = quantityText != null ? quantityText.toString() : null;
                // Empty or missing text is passed as "", so a null field text takes the same path
                // as blank input.
                Long quantity = unitType.parseQuantity(quantityString != null ? quantityString : "");
                // price stays null when the price field has no text, and the positive-price check
                // below then rejects it.
                Double price = null;
                Editable priceText = priceInput.getText();
                if (priceText != null) {
                    price = kc.k_2.L(kc.e_2.z0(priceText.toString()).toString());
                }
                // Quantity is checked before price, so when both are invalid only the quantity
                // layout shows an error and the dialog stays open.
                if (quantity == null || quantity <= 0L) {
                    this.$layout.setError(activity.getString(com.brirora.shop.R.string.error_amount));
                    return;
                }
                if (price == null || price <= 0.0) {
                    priceLayout.setError(activity.getString(com.brirora.shop.R.string.error_amount));
                    return;
                }
                PurchaseViewModel viewModel = activity.getViewModel();
                String productId = line.productId;
                PurchaseLine updatedLine = new PurchaseLine(productId, line.name, unitType, quantity.longValue(), price.doubleValue());
                List lines = (List) viewModel.lines.d();
                // A live list with no value yet is treated as the fallback list, so the first line
                // can still be added.
                if (lines == null) {
                    lines = pb.r_2.a;
                }
                boolean alreadyListed = false;
                for (PurchaseLine existing : (List<PurchaseLine>) lines) {
                    if (cc.j.a(existing.productId, productId)) {
                        alreadyListed = true;
                        break;
                    }
                }
                ArrayList updatedLines;
                // Keeps one line per productId. A product already listed has its line swapped at
                // the same position, while a new product goes through pb.j.V.
                if (alreadyListed) {
                    // Replace the existing line for this product in place.
                    updatedLines = new ArrayList(pb.l_2.F(lines));
                    for (PurchaseLine existing : (List<PurchaseLine>) lines) {
                        updatedLines.add(cc.j.a(existing.productId, productId) ? updatedLine : existing);
                    }
                } else {
                    updatedLines = pb.j.V(updatedLine, lines);
                }
                viewModel.setLines(updatedLines);
                // The dialog closes only after both values pass and the new lines have been handed
                // to the view model.
                this.$dialog.dismiss();
                return;
            }
            default: {
                UnitType unitType = (UnitType) this.$line;
                Context context = (Context) this.$inputOrContext;
                Long limit = (Long) this.$limit;
                cc.k_2 callback = (cc.k_2) this.$activityOrCallback;
                Editable text = this.$priceInput.getText();
                String input = text != null ? text.toString() : null;
                Long quantity = unitType.parseQuantity(input != null ? input : "");
                if (quantity == null || quantity <= 0L) {
                    this.$layout.setError(context.getString(com.brirora.shop.R.string.error_amount));
                    return;
                }
                // A null limit means no cap. A quantity equal to the limit is accepted, and only a
                // larger one shows the stock error with the limit formatted in the line's unit.
                if (limit != null && quantity > limit) {
                    this.$layout.setError(context.getString(com.brirora.shop.R.string.only_in_stock, unitType.formatQuantity(limit.longValue())));
                } else {
                    ((bc.l_2) callback).invoke(quantity);
                    this.$dialog.dismiss();
                }
                return;
            }
        }
    }

    public AmountClickListener(PurchaseLine purchaseLine, TextInputEditText quantityInput, TextInputEditText priceInput, TextInputLayout textInputLayout, PurchaseActivity purchaseActivity, TextInputLayout textInputLayout2, h.h_2 dialog) {
        this.variant = 0;
        this.$line = purchaseLine;
        this.$priceInput = quantityInput;
        this.$inputOrContext = priceInput;
        this.$layout = textInputLayout;
        this.$activityOrCallback = purchaseActivity;
        this.$limit = textInputLayout2;
        this.$dialog = dialog;
    }
}
