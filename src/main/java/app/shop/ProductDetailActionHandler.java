/*
 * Holds two observer bodies for the product detail screen: kind 0 only redraws the product, and
 * any other kind first stores the new movement list on the activity and then redraws. Both return
 * Unit.
 */
package app.shop;

import com.brirora.shop.ProductDetailActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductDetailActionHandler extends Lambda implements Function1 {
    public final int $kind;
    public final ProductDetailActivity $shop;

    public ProductDetailActionHandler(ProductDetailActivity c, int i) {
        super(1);
        this.$kind = i;
        this.$shop = c;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                List list = (List) obj;
                ProductDetailActivity.bindProduct(this.$shop);
                return Unit.INSTANCE;
            default:
                List moves = (List) obj;
                // A null list throws here before movements is replaced, so the activity keeps its
                // previous list.
                Intrinsics.checkNotNull(moves);
                this.$shop.movements = moves;
                ProductDetailActivity.bindProduct(this.$shop);
                return Unit.INSTANCE;
        }
    }
}
