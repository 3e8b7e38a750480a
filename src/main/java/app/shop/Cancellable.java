/*
 * Single-method contract for work that can be stopped through cancel.
 */
package app.shop;

public interface Cancellable {
    void cancel();
}
