package app.shop;

import com.brirora.shop.ProductDetailActivity;

import java.util.List;

public final class ProductDetailActionHandler extends cc.k_2 implements bc.l_2 {
    public final int $kind;
    public final ProductDetailActivity $shop;

    public ProductDetailActionHandler(ProductDetailActivity c, int i) {
        super(1);
        this.$kind = i;
        this.$shop = c;
    }

    @Override // bc.l_2
    public final Object invoke(Object obj) {
        // Kind 0 only redraws. Any other kind stores the new movements list first, so bindProduct
        // reads the updated list.
        switch (this.$kind) {
            case 0:
                List list = (List) obj;
                ProductDetailActivity.bindProduct(this.$shop);
                return ob.k_2.a;
            default:
                List moves = (List) obj;
                cc.j.b(moves);
                this.$shop.movements = moves;
                ProductDetailActivity.bindProduct(this.$shop);
                return ob.k_2.a;
        }
    }
}
