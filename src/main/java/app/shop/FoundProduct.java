/*
 * The OffLookup outcome that holds a found OffProduct; equality and hash follow that product.
 */
package app.shop;

public final class FoundProduct implements OffLookup {
    public final OffProduct product;

    public FoundProduct(OffProduct offProduct) {
        this.product = offProduct;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FoundProduct) && cc.j.a(this.product, ((FoundProduct) obj).product);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.product.hashCode();
    }

    @Override
    public final String toString() {
        // The printed label is Found, not the class name.
        return "Found(product=" + this.product + ')';
    }
}
