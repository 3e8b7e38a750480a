/*
 * Updates one row of either the online orders table or the products table, depending on a kind
 * fixed by the constructor that was used. Built from an OrderBillRow, the adapter has kind 0 and
 * targets online_orders; built from a DatabaseTaskOwner, it has kind 1 and targets products.
 * createQuery returns the SQL for that kind, and bind fills its placeholders from the entity in
 * the same column order. The id is bound again as the last placeholder for the WHERE clause.
 * Enum-like fields are turned into strings through the owner's converters, so the owner type must
 * match the kind.
 */
package app.shop;

import com.brirora.shop.ShopDatabase_Impl;

import persistence.RoomDatabase;
import persistence.UpdateAdapter;
import sqlite.Statement;

public final class EntityUpdateAdapter extends UpdateAdapter {
    /**
     * 0 means online orders and any other value means products. Only the two constructors set it:
     * the first sets 0 and the second sets 1.
     */
    public final int kind;
    /**
     * bind casts this to OrderBillRow for kind 0 and to DatabaseTaskOwner otherwise. An owner of
     * the other type would fail with a ClassCastException on the first bind.
     */
    public final Object owner;

    /**
     * Builds the online orders adapter (kind 0), passing 0 as the second argument to the parent
     * constructor.
     */
    public EntityUpdateAdapter(OrderBillRow dao, RoomDatabase database) {
        super(database, 0);
        this.kind = 0;
        this.owner = dao;
    }

    @Override
    public String createQuery() {
        // The products statement is a plain UPDATE, while online orders uses UPDATE OR ABORT. In
        // both, the WHERE id placeholder comes last: index 24 for products and 17 for orders.
        if (this.kind != 0) {
            return "UPDATE `products` SET `id` = ?,`barcode` = ?,`frontPhotoPath` = ?,`ingredientsPhotoPath` = ?,`price` = ?,`stock` = ?,`updatedAt` = ?,`name` = ?,`brand` = ?,`packSize` = ?,`department` = ?,`category` = ?,`unitType` = ?,`costPrice` = ?,`mrp` = ?,`reorderLevel` = ?,`expiryDate` = ?,`supplierId` = ?,`createdAt` = ?,`syncedAt` = ?,`sharedStock` = ?,`pendingDelta` = ?,`sharedAt` = ? WHERE `id` = ?";
        }
        return "UPDATE OR ABORT `online_orders` SET `id` = ?,`orderNumber` = ?,`customerName` = ?,`customerPhone` = ?,`address` = ?,`mode` = ?,`status` = ?,`note` = ?,`total` = ?,`placedAt` = ?,`updatedAt` = ?,`saleId` = ?,`customerUid` = ?,`customerToken` = ?,`deliveryFee` = ?,`statusPushedAt` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(Statement statement, Object object0) {
        // Placeholder indexes follow the SET list of createQuery one to one. Adding or moving a
        // column means renumbering every later bind, including the final id.
        switch(this.kind) {
            case 0: {
                OnlineOrder onlineOrder0 = (OnlineOrder)object0;
                statement.bindString(1, onlineOrder0.id);
                statement.bindLong(2, onlineOrder0.orderNumber);
                statement.bindString(3, onlineOrder0.customerName);
                statement.bindString(4, onlineOrder0.customerPhone);
                statement.bindString(5, onlineOrder0.address);
                // Fulfilment mode and status are stored as text, made by the owner's converter
                // methods.
                statement.bindString(6, OrderBillRow.fulfillmentToString(((OrderBillRow)this.owner), onlineOrder0.mode));
                statement.bindString(7, OrderBillRow.statusToString(((OrderBillRow)this.owner), onlineOrder0.status));
                statement.bindString(8, onlineOrder0.note);
                statement.bindDouble(9, onlineOrder0.total);
                statement.bindLong(10, onlineOrder0.placedAt);
                statement.bindLong(11, onlineOrder0.updatedAt);
                // saleId is the only nullable order column, and it is bound as SQL NULL when
                // absent.
                String s1 = onlineOrder0.saleId;
                if(s1 == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindString(12, s1);
                }
                statement.bindString(13, onlineOrder0.customerUid);
                statement.bindString(14, onlineOrder0.customerToken);
                statement.bindDouble(15, onlineOrder0.deliveryFee);
                statement.bindLong(16, onlineOrder0.statusPushedAt);
                // The id is bound a second time, at 17, for WHERE `id` = ?.
                statement.bindString(17, onlineOrder0.id);
                return;
            }
            default: {
                // Any kind other than 0 lands here and expects a Product.
                Product entity = (Product)object0;
                statement.bindString(1, entity.id);
                statement.bindString(2, entity.barcode);
                statement.bindString(3, entity.frontPhotoPath);
                statement.bindString(4, entity.ingredientsPhotoPath);
                statement.bindDouble(5, entity.price);
                statement.bindLong(6, entity.stock);
                statement.bindLong(7, entity.updatedAt);
                statement.bindString(8, entity.name);
                statement.bindString(9, entity.brand);
                statement.bindString(10, entity.packSize);
                statement.bindString(11, entity.department);
                statement.bindString(12, entity.category);
                // The unit type is stored as text through the DatabaseTaskOwner converter.
                statement.bindString(13, DatabaseTaskOwner.unitTypeToString(((DatabaseTaskOwner)this.owner), entity.unitType));
                statement.bindDouble(14, entity.costPrice);
                statement.bindDouble(15, entity.mrp);
                statement.bindLong(16, entity.reorderLevel);
                // expiryDate and supplierId may be absent and are then bound as SQL NULL instead
                // of a value.
                Long long0 = entity.expiryDate;
                if(long0 == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindLong(17, ((long)long0));
                }
                String s = entity.supplierId;
                if(s == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindString(18, s);
                }
                statement.bindLong(19, entity.createdAt);
                statement.bindLong(20, entity.syncedAt);
                statement.bindLong(21, entity.sharedStock);
                statement.bindLong(22, entity.pendingDelta);
                statement.bindLong(23, entity.sharedAt);
                // The id is bound again, at 24, for the WHERE clause.
                statement.bindString(24, entity.id);
                return;
            }
        }
    }

    /**
     * Builds the products adapter (kind 1), using the one-argument parent constructor.
     */
    public EntityUpdateAdapter(DatabaseTaskOwner taskOwner, ShopDatabase_Impl database) {
        super(database);
        this.kind = 1;
        this.owner = taskOwner;
    }
}
