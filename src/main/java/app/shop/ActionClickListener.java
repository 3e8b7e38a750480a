package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import alertparams.AlertParams;
import alerts.AlertDialogBuilder;
import androidx.core.os.BundleKt;
import androidx.lifecycle.SavedStateHandle;
import callbacks.RowClickCallback;
import com.brirora.shop.BillActivity;
import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.ProductDetailActivity;
import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.R;
import com.brirora.shop.ReportsActivity;
import com.brirora.shop.ShopQrActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import states.StateHolder;

import java.io.File;
import java.util.List;

/**
 * One click listener shared by many screens. The kind decides how host and payload are cast on
 * each click, so a mismatched pair fails with ClassCastException only when the view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    public ActionClickListener(int kind, Object host, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    /**
     * Note the swap: the callback goes into payload and the picker into host, the reverse of the
     * parameter order.
     */
    public ActionClickListener(Function1 onTimeSelected, MaterialTimePicker picker) {
        this.kind = 6;
        this.payload = onTimeSelected;
        this.host = picker;
    }

    public ActionClickListener(ActionSheet sheet, Function0 onClick) {
        this.kind = 0;
        this.host = sheet;
        this.payload = onClick;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // The sheet is closed before the callback runs.
            case 0: {
                ActionSheet sheet = (ActionSheet) this.host;
                Function0 onClick = (Function0) this.payload;
                sheet.close();
                onClick.invoke();
                return;
            }
            case 1: {
                ProductDraft item = (ProductDraft) this.host;
                BillActivity activity = (BillActivity) this.payload;
                int defaultIndex = BillActivity.DEFAULT_INDEX;
                ProductStockSheet productStockSheet = new ProductStockSheet();
                // The stock sheet gets the draft id, barcode and product id; kind 7 passes the
                // same three keys.
                productStockSheet.setArguments(BundleKt.bundleOf(new Pair<>("draft_id", item.draftId), new Pair<>("barcode", item.barcode), new Pair<>("product_id", item.productId)));
                productStockSheet.show(activity.getSupportFragmentManager(), "StockSheet");
                return;
            }
            case 2: {
                ItemCardViewHolder viewHolder = (ItemCardViewHolder) this.host;
                ClickableListAdapter adapter = (ClickableListAdapter) this.payload;
                int bindingPosition = viewHolder.b();
                // A value of -1 from the holder means no callback is invoked.
                Integer position = bindingPosition != -1 ? Integer.valueOf(bindingPosition) : null;
                if (position != null) {
                    ((ItemClickCallback) adapter.callback).invoke(adapter.getItem(position.intValue()));
                    return;
                }
                return;
            }
            case 3: {
                SaleItem item = (SaleItem) this.host;
                BillDetailActivity activity = (BillDetailActivity) this.payload;
                int initialFlag = BillDetailActivity.INITIAL_FLAG;
                String productId = item.productId;
                // With no product id the click does nothing.
                if (productId != null) {
                    List printCounts = ProductDetailActivity.printCounts;
                    activity.startActivity(ShopHelpersKt.productDetailIntent(activity, productId));
                    return;
                }
                return;
            }
            case 4: {
                TopSeller seller = (TopSeller) this.host;
                HomeFragment fragment = (HomeFragment) this.payload;
                String productId = seller.productId;
                if (productId != null) {
                    List printCounts = ProductDetailActivity.printCounts;
                    fragment.startActivity(ShopHelpersKt.productDetailIntent(fragment.requireContext(), productId));
                    return;
                }
                return;
            }
            case 5: {
                HomeFragment fragment = (HomeFragment) this.host;
                SaleWithItems saleBundle = (SaleWithItems) this.payload;
                int initialFlag = BillDetailActivity.INITIAL_FLAG;
                // Opens the bill with the flag false.
                fragment.startActivity(ShopManager.billDetailIntent(fragment.requireContext(), saleBundle.sale.id, false));
                return;
            }
            case 6: {
                Function1 onTimeSelected = (Function1) this.payload;
                MaterialTimePicker picker = (MaterialTimePicker) this.host;
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                TimeModel clockFace = picker.t1;
                // Selected time as minutes since midnight.
                onTimeSelected.invoke(Integer.valueOf(clockFace.d % 24 * 60 + clockFace.e));
                return;
            }
            case 7: {
                ProductDraft item = (ProductDraft) this.host;
                ProductDetailActivity activity = (ProductDetailActivity) this.payload;
                List printCounts = ProductDetailActivity.printCounts;
                ProductStockSheet productStockSheet = new ProductStockSheet();
                productStockSheet.setArguments(BundleKt.bundleOf(new Pair<>("draft_id", item.draftId), new Pair<>("barcode", item.barcode), new Pair<>("product_id", item.productId)));
                productStockSheet.show(activity.getSupportFragmentManager(), "StockSheet");
                return;
            }
            case 8: {
                StockMovement movement = (StockMovement) this.host;
                ProductDetailActivity activity = (ProductDetailActivity) this.payload;
                List printCounts = ProductDetailActivity.printCounts;
                String refId = movement.refId;
                // Only movements with a refId open a bill; it is passed as sale_id with
                // just_created false.
                if (refId != null) {
                    activity.startActivity(new Intent(activity, (Class<?>) BillDetailActivity.class).putExtra("sale_id", refId).putExtra("just_created", false));
                    return;
                }
                return;
            }
            case 9: {
                ProductEditActivity activity = (ProductEditActivity) this.host;
                PhotoSlot target = (PhotoSlot) this.payload;
                int noValue = ProductEditActivity.NO_VALUE;
                ProductFormViewModel productFormViewModel = activity.getViewModel();
                File photoFile = ShopHelpersKt.createPhotoFile(activity, target);
                SavedStateHandle savedStateHandle = productFormViewModel.savedState;
                // The photo path and the slot name are written to savedState before the picker
                // launches.
                savedStateHandle.e(photoFile.getAbsolutePath(), "pending_photo_path");
                savedStateHandle.e(target.name(), "pending_photo_target");
                // FRONT gets the front title; any other slot gets the ingredients title.
                String title = activity.getString(target == PhotoSlot.FRONT ? R.string.capture_title_front : R.string.capture_title_ingredients);
                activity.frontPhotoPicker.launch(new PhotoRequest(photoFile.getAbsolutePath(), title));
                return;
            }
            case 10: {
                TopSeller seller = (TopSeller) this.host;
                ReportsActivity activity = (ReportsActivity) this.payload;
                int zero = ReportsActivity.ZERO;
                String productId = seller.productId;
                if (productId != null) {
                    List printCounts = ProductDetailActivity.printCounts;
                    activity.startActivity(ShopHelpersKt.productDetailIntent(activity, productId));
                    return;
                }
                return;
            }
            case 11: {
                ReportsActivity activity = (ReportsActivity) this.host;
                InventoryItem item = (InventoryItem) this.payload;
                int zero = ReportsActivity.ZERO;
                List printCounts = ProductDetailActivity.printCounts;
                activity.startActivity(ShopHelpersKt.productDetailIntent(activity, item.id));
                return;
            }
            case 12: {
                ShopQrActivity activity = (ShopQrActivity) this.host;
                String normalizedShopId = (String) this.payload;
                int defaultFlags = ShopQrActivity.DEFAULT_FLAGS;
                EditText editText = new EditText(activity);
                editText.setText(ShopManager.shopIdHelper.storefrontBaseUrl(activity));
                editText.setHint(R.string.shop_qr_link_hint);
                editText.setSingleLine();
                // Puts the cursor after the prefilled link.
                editText.setSelection(editText.getText().length());
                // 24 scaled by density, truncated to int. Example: density 2.625 gives 63 px on
                // the sides, 31 at the top (integer halving) and 0 at the bottom.
                int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.setPadding(padding, padding / 2, padding, 0);
                frameLayout.addView(editText);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                alertDialogBuilder.setTitle(R.string.shop_qr_link_dialog_title);
                alertDialogBuilder.setMessage(R.string.shop_qr_link_dialog_message);
                ((AlertParams) alertDialogBuilder.params).view = frameLayout;
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                // Saving hands the edit text and the normalized shop id to the dialog listener.
                alertDialogBuilder.setPositiveButton(R.string.shop_qr_link_save, new DialogClickListener(activity, editText, normalizedShopId, 0));
                alertDialogBuilder.show();
                return;
            }
            case 13: {
                ProductStockSheet sheet = (ProductStockSheet) this.host;
                PhotoSlot target = (PhotoSlot) this.payload;
                sheet.launchCapture(target, false);
                return;
            }
            case 14: {
                CardViewHolder viewHolder = (CardViewHolder) this.host;
                ClickableListAdapter adapter = (ClickableListAdapter) this.payload;
                int bindingPosition = viewHolder.b();
                // The same rule as kind 2: a value of -1 means no row callback.
                Integer position = bindingPosition != -1 ? Integer.valueOf(bindingPosition) : null;
                if (position != null) {
                    ((RowClickCallback) adapter.callback).invoke(adapter.getItem(position.intValue()));
                    return;
                }
                return;
            }
            default: {
                StateHolder stateHolder = (StateHolder) this.host;
                View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
                // The wrapped listener runs first, then the state refresh.
                onClickListener.onClick(view);
                stateHolder.refreshState(1);
                return;
            }
        }
    }
}
