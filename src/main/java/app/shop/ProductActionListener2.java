/*
 * Callback contract for a product draft being removed or a product being saved together with a
 * string.
 */
package app.shop;

public interface ProductActionListener2 {
    void onProductRemoved(ProductDraft productDraft);

    void onProductSaved(Product product, String str);
}
