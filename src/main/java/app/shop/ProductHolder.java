/*
 * Wraps a single kc.o_2 value, fixed at construction.
 */
package app.shop;

public final class ProductHolder {
    public final kc.o_2 source;

    public ProductHolder(kc.o_2 c) {
        this.source = c;
    }
}
