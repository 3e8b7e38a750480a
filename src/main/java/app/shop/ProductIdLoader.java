/*
 * A no-argument function for ProductDetailActivity with two bodies picked by variant. Variant 0
 * launches androidx.lifecycle.b_2 as a coroutine in the activity's lifecycle scope, and any other
 * variant reads the "product_id" string extra from the activity's intent.
 */
package app.shop;

import com.brirora.shop.ProductDetailActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Function body shared by two call sites of {@link ProductDetailActivity}; {@code variant} selects which runs.
 */
public final class ProductIdLoader extends Lambda implements Function0 {
    public final int variant;
    public final ProductDetailActivity activity;

    public ProductIdLoader(ProductDetailActivity productDetailActivity, int variant) {
        super(0);
        this.variant = variant;
        this.activity = productDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Variant 0 returns Unit after the launch. Any other variant returns the product
        // id.
        switch (this.variant) {
            case 0: {
                ProductDetailActivity activity = this.activity;
                // launch returns at once without waiting. The coroutine is tied to the activity's
                // lifecycle scope, so it is cancelled when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new androidx.lifecycle.b_2(activity, null, 3));
                return Unit.INSTANCE;
            }
            default: {
                String stringExtra = this.activity.getIntent().getStringExtra("product_id");
                // A missing extra yields null from getStringExtra and ends in
                // IllegalArgumentException instead of returning a null id.
                if (stringExtra != null) {
                    return stringExtra;
                }
                throw new IllegalArgumentException("Required value was null.");
            }
        }
    }
}
