/*
 * Binds sale and sale-item objects to insert statements for the `sales` and `sale_items` tables,
 * with the variant choosing both the SQL in createQuery and the binding path in bind. The two must
 * agree: each placeholder, in order, receives the field bound at the same index. Unit type and
 * payment mode are stored as strings produced by the SettingsRowBinding converters, and the
 * nullable productId and customerId are bound as SQL NULL when absent.
 */
package app.shop;

import room.EntityAdapter;
import room.RoomDatabase;
import sqlite.Statement;

public final class SalesInsertAdapter extends EntityAdapter {
    // 0 and 2 write sales, 1 and the rest write sale items; 0 and 1 abort on conflict, the others ignore it.
    public final int variant;
    /**
     * Converters that turn unit type and payment mode into the strings stored in their columns.
     */
    public final SettingsRowBinding converters;

    public SalesInsertAdapter(final SettingsRowBinding settingsRowBinding, final RoomDatabase roomDatabase, final int variant) {
        this.variant = variant;
        this.converters = settingsRowBinding;
        super(roomDatabase, 1);
    }

    @Override
    public final void bind(final Statement statement, final Object o) {
        switch (this.variant) {
            default: {
                final SaleItem saleItem = (SaleItem)o;
                // The query wraps this placeholder in nullif(?, 0), so an id of 0 is stored as
                // NULL, and any other id is stored as given.
                statement.bindLong(1, saleItem.id);
                statement.bindString(2, saleItem.saleId);
                final String productId = saleItem.productId;
                // A null productId is bound explicitly as SQL NULL instead of being passed to
                // bindString.
                if (productId == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, productId);
                }
                statement.bindString(4, saleItem.name);
                // The unit type goes through the converter, so the column holds its encoded string
                // rather than the object.
                statement.bindString(5, SettingsRowBinding.encodeUnitType(this.converters, saleItem.unitType));
                // Indexes 1 to 8 follow the sale_items column order in the query: id, saleId,
                // productId, name, unitType, quantity, price and costPrice.
                statement.bindLong(6, saleItem.quantity);
                statement.bindDouble(7, saleItem.price);
                statement.bindDouble(8, saleItem.costPrice);
                return;
            }
            // Binds exactly as the default branch does; only the conflict clause of the query
            // chosen in createQuery differs.
            case 1: {
                final SaleItem saleItem2 = (SaleItem)o;
                statement.bindLong(1, saleItem2.id);
                statement.bindString(2, saleItem2.saleId);
                final String productId2 = saleItem2.productId;
                if (productId2 == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, productId2);
                }
                statement.bindString(4, saleItem2.name);
                statement.bindString(5, SettingsRowBinding.encodeUnitType(this.converters, saleItem2.unitType));
                statement.bindLong(6, saleItem2.quantity);
                statement.bindDouble(7, saleItem2.price);
                statement.bindDouble(8, saleItem2.costPrice);
                return;
            }
            // Indexes 1 to 11 follow the sales column order, from id through billPrefix. Sale ids
            // are strings and have no nullif wrapper, so a given id is always stored as it is.
            case 0: {
                final Sale sale = (Sale)o;
                statement.bindString(1, sale.id);
                statement.bindLong(2, sale.billNumber);
                statement.bindLong(3, sale.createdAt);
                statement.bindDouble(4, sale.total);
                statement.bindDouble(5, sale.costTotal);
                statement.bindString(6, SettingsRowBinding.encodePaymentMode(this.converters, sale.paymentMode));
                final String customerId = sale.customerId;
                // A null customerId becomes SQL NULL, as productId does for items.
                if (customerId == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, customerId);
                }
                statement.bindLong(8, sale.itemCount);
                statement.bindString(9, sale.soldByUid);
                statement.bindString(10, sale.soldByName);
                statement.bindString(11, sale.billPrefix);
                return;
            }
            // Same bindings as case 0; the two differ only in the conflict clause of their
            // queries.
            case 2: {
                final Sale sale2 = (Sale)o;
                statement.bindString(1, sale2.id);
                statement.bindLong(2, sale2.billNumber);
                statement.bindLong(3, sale2.createdAt);
                statement.bindDouble(4, sale2.total);
                statement.bindDouble(5, sale2.costTotal);
                statement.bindString(6, SettingsRowBinding.encodePaymentMode(this.converters, sale2.paymentMode));
                final String customerId2 = sale2.customerId;
                if (customerId2 == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, customerId2);
                }
                statement.bindLong(8, sale2.itemCount);
                statement.bindString(9, sale2.soldByUid);
                statement.bindString(10, sale2.soldByName);
                statement.bindString(11, sale2.billPrefix);
                return;
            }
        }
    }
    
    @Override
    public final String createQuery() {
        // INSERT OR ABORT fails the statement when a row breaks a constraint, while INSERT OR
        // IGNORE skips that row without error, so with IGNORE an existing conflicting row stays as
        // it was.
        switch (this.variant) {
            default: {
                // For example, an item bound with id 0 is inserted with id NULL, while id 42 is
                // inserted as 42.
                return "INSERT OR IGNORE INTO `sale_items` (`id`,`saleId`,`productId`,`name`,`unitType`,`quantity`,`price`,`costPrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
            case 1: {
                return "INSERT OR ABORT INTO `sale_items` (`id`,`saleId`,`productId`,`name`,`unitType`,`quantity`,`price`,`costPrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
            case 2: {
                return "INSERT OR IGNORE INTO `sales` (`id`,`billNumber`,`createdAt`,`total`,`costTotal`,`paymentMode`,`customerId`,`itemCount`,`soldByUid`,`soldByName`,`billPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 0: {
                return "INSERT OR ABORT INTO `sales` (`id`,`billNumber`,`createdAt`,`total`,`costTotal`,`paymentMode`,`customerId`,`itemCount`,`soldByUid`,`soldByName`,`billPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
