package com.brirora.shop;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.shop.ShopDatabaseMigration;

/**
 * Room database for the shop's local tables. The migrations below are
 * registered in get(), the builder ShopApp uses.
 */
@Database(entities = {InventoryItem.class, Sale.class, SaleItem.class, Customer.class, LedgerEntry.class,
        Supplier.class, Purchase.class, PurchaseItem.class, StockMovement.class, OnlineOrder.class,
        OnlineOrderItem.class, DeletedProduct.class, ProductPhoto.class, AppStateRow.class, ShopMemberRow.class,
        SyncOpRow.class}, version = 6, exportSchema = false)
public abstract class ShopDatabase extends RoomDatabase {
    public abstract ProductDao products();

    public abstract SaleDao sales();

    public abstract CustomerDao customers();

    public abstract SupplierDao suppliers();

    public abstract MovementDao movements();

    public abstract OrderDao orders();

    public abstract TombstoneDao tombstones();

    public abstract ProductPhotoDao productPhotos();

    public abstract AppStateDao appState();

    public abstract MemberDao members();

    public abstract SyncOpDao syncOps();

    /**
     * Builds the database "shop.db" with every migration below. ShopApp calls it once and hands the
     * instance to the repository, which everything else goes through.
     */
    public static ShopDatabase get(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), ShopDatabase.class, "shop.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .build();
    }

    /**
     * Each migration moves exactly one version, forming an unbroken chain from 1 to 6. A version 7
     * needs a MIGRATION_6_7 here and in get()'s builder call. The third argument differs for
     * every migration.
     */
    public static final ShopDatabaseMigration MIGRATION_1_2 = new ShopDatabaseMigration(1, 2, 0);
    public static final ShopDatabaseMigration MIGRATION_2_3 = new ShopDatabaseMigration(2, 3, 1);
    public static final ShopDatabaseMigration MIGRATION_3_4 = new ShopDatabaseMigration(3, 4, 2);
    public static final ShopDatabaseMigration MIGRATION_4_5 = new ShopDatabaseMigration(4, 5, 3);
    public static final ShopDatabaseMigration MIGRATION_5_6 = new ShopDatabaseMigration(5, 6, 4);
}
