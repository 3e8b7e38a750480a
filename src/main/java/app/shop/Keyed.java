/*
 * Declares a single contract: an object that can report a string key.
 */
package app.shop;

public interface Keyed {
    String getKey();
}
