/*
 * Handles clicks on bill-screen views, with the variant fixed at construction choosing the action.
 * Variant 0 opens the scanner launcher in StockMode.OUT. Any other variant reads the view model's
 * current cart lines and, when there is at least one, launches a ShopTask coroutine in the view
 * model's scope, giving it two BillActionHandler instances for the same activity, built with codes
 * 1 and 2.
 */
package app.shop;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.brirora.shop.BillActivity;
import com.brirora.shop.BillViewModel;
import com.brirora.shop.StockMode;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BillClickListener implements View.OnClickListener
{
    public final BillActivity activity;
    public final int variant;
    
    public BillClickListener(final BillActivity activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Only 0 has its own case, so every other value, negative ones included, falls to default.
        switch (this.variant) {
            default: {
                final int defaultIndex = BillActivity.DEFAULT_INDEX;
                final BillViewModel viewModel = this.activity.getViewModel();
                final BillActionHandler billActionHandler = new BillActionHandler(this.activity, 1);
                // Both handlers are built before the emptiness check, so they exist even when
                // nothing is launched.
                final BillActionHandler billActionHandler2 = new BillActionHandler(this.activity, 2);
                final List lines = (List) viewModel.getLines().getValue();
                List cartLines;
                // A null value from getLines() is treated as an empty cart, so the check below
                // needs no separate null test.
                if ((cartLines = lines) == null) {
                    cartLines = EmptyList.INSTANCE;
                }
                if (!cartLines.isEmpty()) {
                    // The task runs in viewModelScope, so it is cancelled when the view model is
                    // cleared rather than when the activity goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopTask(cartLines, viewModel, billActionHandler, billActionHandler2));
                }
                return;
            }
            case 0: {
                final int defaultIndex2 = BillActivity.DEFAULT_INDEX;
                this.activity.scanLauncher.launch(StockMode.OUT);
                return;
            }
        }
    }
}
