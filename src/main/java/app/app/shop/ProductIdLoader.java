package app.shop;

import com.brirora.shop.ProductDetailActivity;

/**
 * Function body shared by two call sites of {@link ProductDetailActivity}; {@code variant} selects which runs.
 */
public final class ProductIdLoader extends cc.k_2 implements bc.a_2 {
    public final int variant;
    public final ProductDetailActivity activity;

    public ProductIdLoader(ProductDetailActivity productDetailActivity, int variant) {
        super(0);
        this.variant = variant;
        this.activity = productDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Variant 0 returns ob.k_2.a after the lg0_2 call. Any other variant returns the product
        // id.
        switch (this.variant) {
            case 0: {
                ProductDetailActivity activity = this.activity;
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new androidx.lifecycle.b_2(activity, null, 3), 3);
                return ob.k_2.a;
            }
            default: {
                // The activity cannot proceed without the "product_id" extra. A missing extra
                // throws IllegalArgumentException instead of returning null.
                String stringExtra = this.activity.getIntent().getStringExtra("product_id");
                if (stringExtra != null) {
                    return stringExtra;
                }
                throw new IllegalArgumentException("Required value was null.");
            }
        }
    }
}
