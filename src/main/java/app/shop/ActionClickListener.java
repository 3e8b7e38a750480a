/*
 * Routes a View click to one of twelve actions, chosen by an int kind fixed at construction: open
 * a stock sheet, open a product or bill detail screen, report a picked time, start a photo
 * capture, or edit the shop QR link. Each instance keeps host and payload as plain Objects, and
 * onClick casts them to the types its kind expects. The arguments given at construction must
 * therefore match the kind, or the click fails with a ClassCastException. The two typed
 * constructors fix kinds 6 and 0 and put their arguments in the slots those cases read. A kind
 * with no case, such as 2, makes the click do nothing.
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.os.BundleKt;
import androidx.lifecycle.SavedStateHandle;
import com.brirora.shop.BillActivity;
import com.brirora.shop.AddProductSheet;
import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.HomeFragment;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.ProductDetailActivity;
import com.brirora.shop.PhotoRequest;
import com.brirora.shop.PhotoTarget;
import com.brirora.shop.ProductDraft;
import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.ProductEditViewModel;
import com.brirora.shop.R;
import com.brirora.shop.ReportsActivity;
import com.brirora.shop.SaleItem;
import com.brirora.shop.SaleWithItems;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.StockMovement;
import com.brirora.shop.StockSheet;
import com.brirora.shop.TopSeller;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick; the three-argument constructor takes it as given, and the other
     * two fix it at 6 or 0.
     */
    public final int kind;
    /**
     * Which slot holds the screen depends on the kind: kinds 5, 9, 11 and 12 put the screen here
     * and the data in payload, while kinds 1, 3, 4, 7, 8 and 10 do the reverse.
     */
    public final Object host;
    public final Object payload;

    /**
     * Nothing checks that kind matches the runtime types of host and payload; a mismatch shows up
     * only as a ClassCastException when the view is clicked.
     */
    public ActionClickListener(int kind, Object host, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    /**
     * Stores the callback as payload and the picker as host, the slots case 6 casts back.
     */
    public ActionClickListener(Function1 onTimeSelected, MaterialTimePicker picker) {
        this.kind = 6;
        this.payload = onTimeSelected;
        this.host = picker;
    }

    /**
     * Kind 0: host is the sheet to close and payload is the action to run after it.
     */
    public ActionClickListener(AddProductSheet sheet, Function0 onClick) {
        this.kind = 0;
        this.host = sheet;
        this.payload = onClick;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AddProductSheet sheet = (AddProductSheet) this.host;
                Function0 onClick = (Function0) this.payload;
                // Dismissal is requested first, and the callback still runs in the same click
                // while the sheet is closing.
                sheet.dismiss();
                onClick.invoke();
                return;
            }
            case 1: {
                ProductDraft item = (ProductDraft) this.host;
                BillActivity activity = (BillActivity) this.payload;
                StockSheet productStockSheet = new StockSheet();
                // The stock sheet receives the draft's id, barcode and product id under these
                // three keys; case 7 builds the same bundle from the product detail screen.
                productStockSheet.setArguments(BundleKt.bundleOf(new Pair<>("draft_id", item.getId()), new Pair<>("barcode", item.getBarcode()), new Pair<>("product_id", item.getProductId())));
                productStockSheet.show(activity.getSupportFragmentManager(), "StockSheet");
                return;
            }
            case 3: {
                SaleItem item = (SaleItem) this.host;
                BillDetailActivity activity = (BillDetailActivity) this.payload;
                String productId = item.productId;
                // Sale lines without a product id open nothing, so the click is silently ignored.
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
                // As in case 3, a top seller with no product id leaves the click with no effect.
                String productId = seller.getProductId();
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
                // Only the sale's id is passed to the bill detail screen; the bundle's items are
                // not sent.
                fragment.startActivity(BillDetailActivity.intent(fragment.requireContext(), saleBundle.sale.id));
                return;
            }
            case 6: {
                Function1 onTimeSelected = (Function1) this.payload;
                // For a pick of 14:30 the callback receives 14 * 60 + 30 = 870; taking the hour
                // modulo 24 keeps the total below 1440.
                MaterialTimePicker picker = (MaterialTimePicker) this.host;
                // Selected time as minutes since midnight.
                onTimeSelected.invoke(Integer.valueOf(picker.getHour() % 24 * 60 + picker.getMinute()));
                return;
            }
            case 7: {
                ProductDraft item = (ProductDraft) this.host;
                ProductDetailActivity activity = (ProductDetailActivity) this.payload;
                List printCounts = ProductDetailActivity.printCounts;
                StockSheet productStockSheet = new StockSheet();
                productStockSheet.setArguments(BundleKt.bundleOf(new Pair<>("draft_id", item.getId()), new Pair<>("barcode", item.getBarcode()), new Pair<>("product_id", item.getProductId())));
                productStockSheet.show(activity.getSupportFragmentManager(), "StockSheet");
                return;
            }
            case 8: {
                StockMovement movement = (StockMovement) this.host;
                ProductDetailActivity activity = (ProductDetailActivity) this.payload;
                List printCounts = ProductDetailActivity.printCounts;
                String refId = movement.getRefId();
                // Only movements with a reference id open a bill; the id is sent as the sale_id
                // extra, with just_created set to false.
                if (refId != null) {
                    activity.startActivity(new Intent(activity, (Class<?>) BillDetailActivity.class).putExtra("sale_id", refId).putExtra("just_created", false));
                    return;
                }
                return;
            }
            case 9: {
                ProductEditActivity activity = (ProductEditActivity) this.host;
                PhotoTarget target = (PhotoTarget) this.payload;
                int noValue = ProductEditActivity.NO_VALUE;
                ProductEditViewModel productFormViewModel = activity.getViewModel();
                // newPhotoFile must run before launch, because its file supplies the absolute path
                // carried in the PhotoRequest.
                File photoFile = productFormViewModel.newPhotoFile(activity, target);
                // The photo path and the slot name are written to savedState (newPhotoFile)
                // before the picker launches.
                // FRONT gets the front title; any other slot gets the ingredients title.
                String title = activity.getString(target == PhotoTarget.FRONT ? R.string.capture_title_front : R.string.capture_title_ingredients);
                activity.frontPhotoPicker.launch(new PhotoRequest(photoFile.getAbsolutePath(), title));
                return;
            }
            case 10: {
                TopSeller seller = (TopSeller) this.host;
                ReportsActivity activity = (ReportsActivity) this.payload;
                String productId = seller.getProductId();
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
                List printCounts = ProductDetailActivity.printCounts;
                // Unlike cases 3, 4 and 10, item.id is passed on without a null check.
                activity.startActivity(ShopHelpersKt.productDetailIntent(activity, item.id));
                return;
            }
            case 12: {
                ShopQrActivity activity = (ShopQrActivity) this.host;
                String normalizedShopId = (String) this.payload;
                EditText editText = new EditText(activity);
                // The field starts with the current base URL, and the caret is moved to the end so
                // typing extends it.
                editText.setText(ShopIdentity.INSTANCE.baseUrl(activity));
                editText.setHint(R.string.shop_qr_link_hint);
                editText.setSingleLine();
                editText.setSelection(editText.getText().length());
                // Converts 24 dp to pixels: at density 2.0 this gives 48 px on each side and 24 px
                // on top, with no bottom padding.
                int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.setPadding(padding, padding / 2, padding, 0);
                frameLayout.addView(editText);
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                alertDialogBuilder.setTitle(R.string.shop_qr_link_dialog_title);
                alertDialogBuilder.setMessage(R.string.shop_qr_link_dialog_message);
                alertDialogBuilder.setView(frameLayout);
                // Cancel has no listener; pressing it only closes the dialog.
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                // Save passes the activity, the EditText itself and the normalized shop id to
                // DialogClickListener with kind 0.
                alertDialogBuilder.setPositiveButton(R.string.shop_qr_link_save, new DialogClickListener(activity, editText, normalizedShopId, 0));
                alertDialogBuilder.show();
                return;
            }
        }
    }
}
