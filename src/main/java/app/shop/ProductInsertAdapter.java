/*
 * Fills the placeholders of an insert statement from one record, in one of two modes fixed at
 * construction. Mode 0, set by the OrderBillRow constructor, writes an OnlineOrder into
 * online_orders and uses the OrderBillRow to turn mode and status into text. Mode 1, set by the
 * ActivityBinding constructor, writes an InventoryItem into products and uses the ActivityBinding
 * for the unit type text. c supplies the SQL for the mode, and j binds values to its question
 * marks by 1-based position, so the column list and the bind order must change together.
 */
package app.shop;

import com.brirora.shop.ShopDatabase_Impl;

public final class ProductInsertAdapter extends w2.g_2 {
    /**
     * 0 selects online orders and 1 selects products; j and c both switch on it, and any value
     * other than 0 takes the products branch.
     */
    public final int kind;
    /**
     * Holds the converter owner for the mode, not the database given to the super constructor; j
     * casts it back to the type its mode expects.
     */
    public final Object database;

    public ProductInsertAdapter(OrderBillRow orderBillRow, w2.p_2 database) {
        super(database, 1);
        this.kind = 0;
        this.database = orderBillRow;
    }

    public ProductInsertAdapter(ActivityBinding activityBinding, ShopDatabase_Impl impl) {
        super(impl);
        this.kind = 1;
        this.database = activityBinding;
    }

    /**
     * The first argument is the prepared statement for c's SQL; the second is cast to the record
     * type of the current mode.
     */
    @Override
    public final void j(b3.j statement, Object obj) {
        switch (this.kind) {
            case 0:
                OnlineOrder onlineOrder = (OnlineOrder) obj;
                statement.j(1, onlineOrder.orderId);
                statement.u(2, onlineOrder.orderNumber);
                statement.j(3, onlineOrder.customerName);
                statement.j(4, onlineOrder.customerPhone);
                statement.j(5, onlineOrder.address);
                statement.j(6, OrderBillRow.fulfillmentToString((OrderBillRow) this.database, onlineOrder.mode));
                statement.j(7, OrderBillRow.statusToString((OrderBillRow) this.database, onlineOrder.status));
                statement.j(8, onlineOrder.note);
                statement.q(9, onlineOrder.total);
                statement.u(10, onlineOrder.placedAt);
                statement.u(11, onlineOrder.updatedAt);
                // saleId is the only nullable order column; when it is null, position 12 is set
                // through o instead of j.
                String saleId = onlineOrder.saleId;
                if (saleId == null) {
                    statement.o(12);
                } else {
                    statement.j(12, saleId);
                }
                statement.j(13, onlineOrder.customerUid);
                statement.j(14, onlineOrder.customerToken);
                statement.q(15, onlineOrder.deliveryFee);
                statement.u(16, onlineOrder.statusPushedAt);
                break;
            default:
                InventoryItem inventoryItem = (InventoryItem) obj;
                statement.j(1, inventoryItem.id);
                statement.j(2, inventoryItem.barcode);
                statement.j(3, inventoryItem.frontPhotoPath);
                statement.j(4, inventoryItem.ingredientsPhotoPath);
                statement.q(5, inventoryItem.price);
                statement.u(6, inventoryItem.stock);
                statement.u(7, inventoryItem.updatedAt);
                statement.j(8, inventoryItem.name);
                statement.j(9, inventoryItem.brand);
                statement.j(10, inventoryItem.packSize);
                statement.j(11, inventoryItem.department);
                statement.j(12, inventoryItem.category);
                statement.j(13, ActivityBinding.unitTypeToString((ActivityBinding) this.database, inventoryItem.unitType));
                statement.q(14, inventoryItem.costPrice);
                statement.q(15, inventoryItem.mrp);
                statement.u(16, inventoryItem.reorderLevel);
                // expiryDate and supplierId are the nullable product columns; each goes through o
                // at its position when null and is bound by value otherwise.
                Long l = inventoryItem.expiryDate;
                if (l == null) {
                    statement.o(17);
                } else {
                    statement.u(17, l.longValue());
                }
                String supplierId = inventoryItem.supplierId;
                if (supplierId == null) {
                    statement.o(18);
                } else {
                    statement.j(18, supplierId);
                }
                statement.u(19, inventoryItem.createdAt);
                statement.u(20, inventoryItem.syncedAt);
                statement.u(21, inventoryItem.sharedStock);
                statement.u(22, inventoryItem.pendingDelta);
                statement.u(23, inventoryItem.sharedAt);
                break;
        }
    }

    @Override
    public final String c() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint conflict fail the statement; the 16 columns match
                // positions 1 to 16 in j, with orderId going into the id column.
                return "INSERT OR ABORT INTO `online_orders` (`id`,`orderNumber`,`customerName`,`customerPhone`,`address`,`mode`,`status`,`note`,`total`,`placedAt`,`updatedAt`,`saleId`,`customerUid`,`customerToken`,`deliveryFee`,`statusPushedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // The 23 columns match positions 1 to 23 bound in the default branch of j, from id
                // first to sharedAt last.
                return "INSERT INTO `products` (`id`,`barcode`,`frontPhotoPath`,`ingredientsPhotoPath`,`price`,`stock`,`updatedAt`,`name`,`brand`,`packSize`,`department`,`category`,`unitType`,`costPrice`,`mrp`,`reorderLevel`,`expiryDate`,`supplierId`,`createdAt`,`syncedAt`,`sharedStock`,`pendingDelta`,`sharedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
