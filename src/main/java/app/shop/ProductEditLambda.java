package app.shop;

import com.brirora.shop.ProductEditActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The view-model producers of ProductEditActivity, chosen by index: 0 factory, 1 store, 2 creation
 * extras. The value is read on each invoke, not when the object is built.
 */
public final class ProductEditLambda extends Lambda implements Function0 {
    public final int index;
    public final ProductEditActivity activity;

    public ProductEditLambda(ProductEditActivity productEditActivity, int index) {
        super(0);
        this.index = index;
        this.activity = productEditActivity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Any index other than 0 or 1 gives the creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
