/*
 * Declares an empty interface with no members for other types to implement.
 */
package app.shop;

public interface PhoneState {
}
