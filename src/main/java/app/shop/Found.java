/*
 * Lookup step result that carries the matched catalog product together with the trail that led to
 * it, and is compared and hashed by both.
 */
package app.shop;

public final class Found implements StepResult {
    public final CatalogProduct product;
    public final LookupTrail trail;

    public Found(final CatalogProduct product, final LookupTrail trail) {
        this.product = product;
        this.trail = trail;
    }

    @Override
    public final LookupTrail getTrail() {
        return this.trail;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Found)) {
            return false;
        }
        Found another = (Found) other;
        if (!cc.Intrinsics.a(this.product, another.product)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.trail, another.trail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Product hash times 31 plus trail hash: a product hash of 2 and a trail hash of 5 give
        // 2*31+5 = 67.
        int result = this.product.hashCode();
        result = this.trail.hashCode() + result * 31;
        return result;
    }

    @Override
    public final String toString() {
        // Both parts are printed with their own toString, as in Found(product=P, trail=T).
        return "Found(product=" + this.product + ", trail=" + this.trail + ")";
    }

}
