/*
 * Contract for items that expose a string key through getKey.
 */
package app.shop;

public interface KeyedItem {
    String getKey();
}
