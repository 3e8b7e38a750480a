/*
 * Handles the confirm tap of an amount dialog in one of two modes, fixed by which constructor ran.
 * Both modes share the same eight fields, but each gives them different meanings. Each mode reads
 * the text inputs and validates them. On failure it sets an error on a layout and returns with the
 * dialog still open, and only a successful pass dismisses the dialog. Mode 0 builds a new
 * PurchaseLine from the entered quantity and price and passes it to the activity's view model.
 * Mode 1 checks the parsed quantity against an optional cap and then passes it to a callback.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.PurchaseLine;
import com.brirora.shop.PurchaseViewModel;
import com.brirora.shop.UnitType;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Confirm button of an amount dialog. Variant 0 stores an edited purchase line;
 * variant 1 checks an entered quantity against the stock limit and hands it to a callback.
 */
public final class AmountClickListener implements View.OnClickListener {
    /**
     * Set by the constructor: 1 for the UnitType constructor and 0 for the PurchaseLine
     * constructor. onClick casts the shared fields according to this value.
     */
    public final int variant;
    public final AlertDialog $dialog;
    /**
     * Holds the Long stock cap in variant 1 and the price TextInputLayout in variant 0, so its
     * cast must match variant.
     */
    public final Object $limit;
    public final TextInputLayout $layout;
    public final Object $line;
    /**
     * Despite its name, this is the quantity input in variant 0 and the single amount input in
     * variant 1; both modes parse its text as a quantity.
     */
    public final TextInputEditText $priceInput;
    public final Object $inputOrContext;
    public final Object $activityOrCallback;

    /**
     * A null l means no upper bound is checked when the user confirms.
     */
    public AmountClickListener(UnitType unitType, TextInputEditText input, TextInputLayout textInputLayout, Context context, Long l, Function1 callback, AlertDialog dialog) {
        this.variant = 1;
        this.$line = unitType;
        this.$priceInput = input;
        this.$layout = textInputLayout;
        this.$inputOrContext = context;
        this.$limit = l;
        this.$activityOrCallback = callback;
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
                Editable quantityText = this.$priceInput.getText();
                String quantityString = quantityText != null ? quantityText.toString() : null;
                // A null Editable is treated as empty text, so parse always receives a non-null
                // string.
                Long quantity = unitType.parse(quantityString != null ? quantityString : "");
                Double price = null;
                Editable priceText = priceInput.getText();
                if (priceText != null) {
                    // Surrounding whitespace is stripped before parsing, so " 12.5 " yields 12.5,
                    // while text that is not a number yields null and fails the check below.
                    price = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) priceText.toString()).toString());
                }
                // Quantity is checked before price, so when both are invalid only the quantity
                // layout shows an error; both checks use the same error_amount message.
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
                // The view model's current value may be null, which is treated as an empty list.
                List lines = (List) viewModel.getLines().getValue();
                if (lines == null) {
                    lines = EmptyList.INSTANCE;
                }
                boolean alreadyListed = false;
                for (PurchaseLine existing : (List<PurchaseLine>) lines) {
                    if (Intrinsics.areEqual(existing.productId, productId)) {
                        alreadyListed = true;
                        break;
                    }
                }
                ArrayList updatedLines;
                // Keeps one line per productId. A product already listed has its line swapped at
                // the same position, while a new product goes at the end.
                if (alreadyListed) {
                    // Replace the existing line for this product in place.
                    updatedLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                    for (PurchaseLine existing : (List<PurchaseLine>) lines) {
                        updatedLines.add(Intrinsics.areEqual(existing.productId, productId) ? updatedLine : existing);
                    }
                } else {
                    updatedLines = new ArrayList(CollectionsKt.plus(lines, updatedLine));
                }
                // Only the single updated line is handed to the view model, and the dialog closes
                // once put returns.
                viewModel.put(updatedLine);
                this.$dialog.dismiss();
                return;
            }
            default: {
                UnitType unitType = (UnitType) this.$line;
                Context context = (Context) this.$inputOrContext;
                Long limit = (Long) this.$limit;
                Function1 callback = (Function1) this.$activityOrCallback;
                Editable text = this.$priceInput.getText();
                String input = text != null ? text.toString() : null;
                Long quantity = unitType.parse(input != null ? input : "");
                if (quantity == null || quantity <= 0L) {
                    this.$layout.setError(context.getString(com.brirora.shop.R.string.error_amount));
                    return;
                }
                // A null limit skips the cap. With limit 5, an entry of 7 shows the only_in_stock
                // message with the formatted 5 and keeps the dialog open, while an entry of
                // exactly 5 passes.
                if (limit != null && quantity > limit) {
                    this.$layout.setError(context.getString(com.brirora.shop.R.string.only_in_stock, unitType.format(limit.longValue())));
                } else {
                    ((Function1) callback).invoke(quantity);
                    this.$dialog.dismiss();
                }
                return;
            }
        }
    }

    /**
     * Note the argument order: quantityInput goes into $priceInput, priceInput into
     * $inputOrContext, and textInputLayout2, the layout that shows price errors, into $limit.
     */
    public AmountClickListener(PurchaseLine purchaseLine, TextInputEditText quantityInput, TextInputEditText priceInput, TextInputLayout textInputLayout, PurchaseActivity purchaseActivity, TextInputLayout textInputLayout2, AlertDialog dialog) {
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
