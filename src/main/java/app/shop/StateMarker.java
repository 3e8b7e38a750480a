/*
 * Declares no members, so it serves only as a type tag that classes can implement.
 */
package app.shop;

public interface StateMarker {
}
