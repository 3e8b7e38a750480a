/*
 * Checked exception that carries only a message string.
 */
package app.shop;

public final class ShopException extends Exception {
    public ShopException(String message) {
        super(message);
    }
}
