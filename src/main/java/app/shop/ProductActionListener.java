package app.shop;

import android.content.Intent;
import android.view.View;

import app.core.Pair;
import app.fragment.FragmentManager;
import app.shop.sync.BundleHelper;
import com.brirora.shop.BillActivity;
import com.brirora.shop.ProductDetailActivity;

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
        // kind 0 opens the stock sheet. Any other value opens the bill screen, subject to the
        // subscription check.
        int i = kind;
        ProductDetailActivity shopProduct = activity;
        switch (i) {
            case 0:
                {
                    List printCounts = ProductDetailActivity.printCounts;
                    Pair[] arguments = new Pair[1];
                    String productId = shopProduct.extractProductIdString();
                    ProductStockSheet sheet = new ProductStockSheet();
                    arguments[0] = new Pair("product_id", productId);
                    // The sheet gets the product id only through its arguments, under
                    // "product_id".
                    sheet.setArguments(BundleHelper.bundleOf(arguments));
                    sheet.show(shopProduct.supportFragmentManager(), "StockSheet");
                    return;
                }
            default:
                {
                    List printCounts = ProductDetailActivity.printCounts;
                    // Allowed only when the subscription flag is set. Otherwise a refusal dialog
                    // for the bill screen appears and nothing is launched.
                    boolean allowed = SubscriptionManager.hasFlag(
                            SubscriptionManager.INSTANCE.getFlagKey(shopProduct),
                            SubscriptionManager.getFlagValue(shopProduct));
                    ScreenTarget target = ScreenTarget.BILL;
                    if (allowed) {
                        String str = shopProduct.extractProductIdString();
                        Intent launch = new Intent(shopProduct, BillActivity.class).putExtra("product_id", str);
                        shopProduct.startActivity(launch);
                        return;
                    } else {
                        FragmentManager fragmentManager = shopProduct.supportFragmentManager();
                        ShopHelpersKt.showRefusalDialog(fragmentManager, target);
                        return;
                    }
                }
        }
    }
}
