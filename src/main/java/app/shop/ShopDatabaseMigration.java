/*
 * Room migration whose step value picks one set of schema changes between the start and end
 * versions given to the constructor. Each step runs its SQL statements in a fixed order on the
 * open database: creating order tables, adding sync columns, adding photo and app state tables,
 * or, for any other step, adding shop member and sync operation support with backfilled document
 * ids.
 */
package app.shop;

import java.util.UUID;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShopDatabaseMigration extends Migration {
    public final int step;

    /**
     * i and i2 are the start and end versions passed to Room; i3 picks the branch in migrate, with
     * any value other than 0 to 3 running the default branch.
     */
    public ShopDatabaseMigration(int i, int i2, int i3) {
        super(i, i2);
        this.step = i3;
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.step) {
            case 0:
                // Order items reference orders with ON DELETE CASCADE, so deleting an order row
                // also deletes its items.
                execAll(db, "CREATE TABLE IF NOT EXISTS `online_orders` (`id` TEXT NOT NULL, `orderNumber` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `customerPhone` TEXT NOT NULL, `address` TEXT NOT NULL, `mode` TEXT NOT NULL, `status` TEXT NOT NULL, `note` TEXT NOT NULL, `total` REAL NOT NULL, `placedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `saleId` TEXT, PRIMARY KEY(`id`))", "CREATE INDEX IF NOT EXISTS `index_online_orders_status` ON `online_orders` (`status`)", "CREATE INDEX IF NOT EXISTS `index_online_orders_placedAt` ON `online_orders` (`placedAt`)", "CREATE TABLE IF NOT EXISTS `online_order_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL, `productId` TEXT, `name` TEXT NOT NULL, `unitType` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `price` REAL NOT NULL, FOREIGN KEY(`orderId`) REFERENCES `online_orders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The orderId index is created after the items table it covers.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_online_order_items_orderId` ON `online_order_items` (`orderId`)");
                break;
            case 1:
                // SQLite needs a non-null default when adding a NOT NULL column, so existing rows
                // get 0 or an empty string for each new column.
                execAll(db, "ALTER TABLE `products` ADD COLUMN `syncedAt` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `online_orders` ADD COLUMN `customerUid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `online_orders` ADD COLUMN `customerToken` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `online_orders` ADD COLUMN `deliveryFee` REAL NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `online_orders` ADD COLUMN `statusPushedAt` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_products` (`productId` TEXT NOT NULL, `deletedAt` INTEGER NOT NULL, `syncedAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`productId`))");
                // This index can only be built because the syncedAt column was added to products
                // earlier in this step.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_syncedAt` ON `products` (`syncedAt`)");
                break;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS `product_photos` (`productId` TEXT NOT NULL, `localPath` TEXT NOT NULL, `url` TEXT NOT NULL, `uploadedAt` INTEGER NOT NULL, PRIMARY KEY(`productId`))");
                break;
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS `app_state` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                break;
            default:
                // Handles every step value other than 0 to 3.
                execAll(db, "ALTER TABLE `sales` ADD COLUMN `soldByUid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `sales` ADD COLUMN `soldByName` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `sales` ADD COLUMN `billPrefix` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `products` ADD COLUMN `sharedStock` INTEGER NOT NULL DEFAULT 0");
                // The UPDATE comes after the sharedStock column is added, so existing products
                // start with sharedStock equal to their current stock.
                execAll(db, "ALTER TABLE `products` ADD COLUMN `pendingDelta` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `products` ADD COLUMN `sharedAt` INTEGER NOT NULL DEFAULT 0", "UPDATE `products` SET `sharedStock` = `stock`", "ALTER TABLE `ledger_entries` ADD COLUMN `docId` TEXT NOT NULL DEFAULT ''");
                db.execSQL("ALTER TABLE `stock_movements` ADD COLUMN `docId` TEXT NOT NULL DEFAULT ''");
                db.execSQL("ALTER TABLE `stock_movements` ADD COLUMN `byUid` TEXT NOT NULL DEFAULT ''");
                // A new random prefix is made each time this migration runs, so two databases
                // migrated separately get different document ids.
                String string = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                // Keeps only the first 8 characters of the UUID text, which are hex digits.
                String strX0 = StringsKt.take(string, 8);
                // For prefix P, the ledger row with id 12 gets docId P-l12; stock movements below
                // use -m, so the two tables never share an id.
                db.execSQL("UPDATE `ledger_entries` SET `docId` = '" + strX0 + "-l' || `id`");
                db.execSQL("UPDATE `stock_movements` SET `docId` = '" + strX0 + "-m' || `id`");
                db.execSQL("CREATE TABLE IF NOT EXISTS `shop_members` (`uid` TEXT NOT NULL, `role` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `billPrefix` TEXT NOT NULL, `canSeeCost` INTEGER NOT NULL, `canSeeReports` INTEGER NOT NULL, `active` INTEGER NOT NULL, `joinedAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `appVersion` TEXT NOT NULL, `inviteCode` TEXT NOT NULL, `updatedAtMs` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_ops` (`opId` TEXT NOT NULL, `kind` TEXT NOT NULL, `collection` TEXT NOT NULL, `docId` TEXT NOT NULL, `payload` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `refusedReason` TEXT NOT NULL DEFAULT '', `refusedAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`opId`))");
                // Indexes sync operations by createdAt.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_ops_createdAt` ON `sync_ops` (`createdAt`)");
                break;
        }
    }

    /**
     * Runs the statements in the given order; the first one that throws stops the rest and the
     * exception reaches the caller.
     */
    private static void execAll(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
