/*
 * Click handler for the product detail screen where kind picks the action. Kind 0 opens a
 * StockSheet for the current product, and every other kind tries to open billing for it. Both pass
 * the activity's product id under the key product_id.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import kotlin.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.core.os.BundleKt;
import com.brirora.shop.BillActivity;
import com.brirora.shop.ProductDetailActivity;
import com.brirora.shop.Refusal;
import com.brirora.shop.StockSheet;

import java.util.List;

public final class ProductActionListener implements View.OnClickListener {

    public final int kind;
    public final ProductDetailActivity activity;

    public ProductActionListener(ProductDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        ProductDetailActivity shopProduct = activity;
        switch (i) {
            case 0:
                {
                    List printCounts = ProductDetailActivity.printCounts;
                    Pair[] arguments = new Pair[1];
                    String productId = shopProduct.getProductId();
                    // The sheet gets the product id through its fragment arguments and is shown on
                    // the activity's fragment manager with the tag StockSheet.
                    StockSheet sheet = new StockSheet();
                    arguments[0] = new Pair("product_id", productId);
                    sheet.setArguments(BundleKt.bundleOf(arguments));
                    sheet.show(shopProduct.getSupportFragmentManager(), "StockSheet");
                    return;
                }
            default:
                {
                    List printCounts = ProductDetailActivity.printCounts;
                    // Billing starts only when SubscriptionManager.canBill allows it. Otherwise a
                    // refusal dialog for Refusal.BILL is shown and no activity is started.
                    boolean allowed = SubscriptionManager.INSTANCE.canBill(shopProduct);
                    Refusal target = Refusal.BILL;
                    if (allowed) {
                        String str = shopProduct.getProductId();
                        Intent launch = new Intent(shopProduct, BillActivity.class).putExtra("product_id", str);
                        shopProduct.startActivity(launch);
                        return;
                    } else {
                        FragmentManager fragmentManager = shopProduct.getSupportFragmentManager();
                        ShopHelpersKt.showRefusalDialog(fragmentManager, target);
                        return;
                    }
                }
        }
    }
}
