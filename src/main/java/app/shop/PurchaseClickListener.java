/*
 * Click handler for the purchase screen. Kind 0 opens the stock-in flow through the activity's
 * launcher, and any other kind submits the purchase. Submitting reads the bill number and the view
 * model's current lines, then starts a ShopTask in the view model's scope, but only when there is
 * at least one line.
 */
package app.shop;

import android.text.Editable;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.PurchaseViewModel;
import com.brirora.shop.StockMode;
import com.brirora.shop.databinding.ActivityPurchaseBinding;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PurchaseClickListener implements View.OnClickListener {

    public final int kind;
    public final PurchaseActivity activity;

    public PurchaseClickListener(PurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        PurchaseActivity purchaseActivity = activity;
        switch (i) {
            case 0:
                {
                    int i2 = PurchaseActivity.defaultFlag;
                    purchaseActivity.launcher.launch(StockMode.IN);
                    return;
                }
            default:
                {
                    int i3 = PurchaseActivity.defaultFlag;
                    ActivityPurchaseBinding purchaseBinding = purchaseActivity.binding;
                    Editable text2 = ((TextInputEditText) purchaseBinding.billNumberInput).getText();
                    // A null Editable gives an empty bill number, and other text is trimmed, so "
                    // B-7 " is sent as "B-7".
                    String text;
                    text = text2 == null ? null : text2.toString();
                    String text3;
                    if (text == null) {
                        text3 = "";
                    } else {
                        text3 = StringsKt.trim((CharSequence) text).toString();
                    }
                    PurchaseViewModel viewModel = purchaseActivity.getViewModel();
                    PurchaseLambda purchaseLambda = new PurchaseLambda(purchaseActivity, 0);
                    // getValue returns null before any lines are set, and that is treated as an
                    // empty list. With no lines the click does nothing, so an empty purchase is
                    // never launched.
                    List list2 = (List) viewModel.getLines().getValue();
                    if (list2 == null) {
                        list2 = EmptyList.INSTANCE;
                    }
                    if (!list2.isEmpty()) {
                        // viewModelScope ties the task to the view model rather than the activity,
                        // so the task continues across activity re-creation.
                        BuildersKt.launch(
                                ViewModelKt.getViewModelScope(viewModel),
                                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ShopTask(viewModel, text3, list2, purchaseLambda));
                    }
                    return;
                }
        }
    }
}
