package com.brirora.shop;

import app.shop.CartDao;
import app.shop.CustomerDao;
import app.shop.DraftDao;
import app.shop.InventoryDao;
import app.shop.MessageDao;
import app.shop.OrderDao;
import app.shop.ReminderDao;
import app.shop.SaleDao;
import app.shop.SessionDao;
import app.shop.ShopDao;
import app.shop.ShopDatabaseMigration;
import app.shop.SupportDao;

import w2.RoomDatabase;

/**
 * Room database for the shop's local tables. The migrations below are
 * registered in ShopApp's database builder.
 */
public abstract class ShopDatabase extends RoomDatabase {
    public abstract ShopDao shopDao();

    public abstract CustomerDao customerDao();

    public abstract MessageDao messageDao();

    public abstract DraftDao draftDao();

    public abstract OrderDao orderDao();

    public abstract InventoryDao inventoryDao();

    public abstract SupportDao supportDao();

    public abstract SaleDao saleDao();

    public abstract ReminderDao reminderDao();

    public abstract CartDao cartDao();

    public abstract SessionDao sessionDao();

    /**
     * Each migration moves exactly one version, forming an unbroken chain from 1 to 6. A version 7
     * needs a MIGRATION_6_7 here and in ShopApp's builder call. The third argument differs for
     * every migration.
     */
    public static final ShopDatabaseMigration MIGRATION_1_2 = new ShopDatabaseMigration(1, 2, 0);
    public static final ShopDatabaseMigration MIGRATION_2_3 = new ShopDatabaseMigration(2, 3, 1);
    public static final ShopDatabaseMigration MIGRATION_3_4 = new ShopDatabaseMigration(3, 4, 2);
    public static final ShopDatabaseMigration MIGRATION_4_5 = new ShopDatabaseMigration(4, 5, 3);
    public static final ShopDatabaseMigration MIGRATION_5_6 = new ShopDatabaseMigration(5, 6, 4);
}
