/*
 * An empty marker interface with no methods, so implementing it adds no behaviour.
 */
package app.shop;

public interface SealedDataMarker {
}
