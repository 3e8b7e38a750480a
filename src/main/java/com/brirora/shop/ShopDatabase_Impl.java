/*
 * Sets up the shop's local SQLite store and hands out lazily built accessor objects that all share
 * this database instance. g() combines the config's context and name with a DatabaseMigrations
 * callback and two fixed strings, then lets the config's factory produce the open helper. f() and
 * d() name the same 16 tables in the same order, so a table added to one has to be added to the
 * other. k() lists the same 11 accessor classes that the getters create, each behind a volatile
 * field.
 */
package com.brirora.shop;

import a3.b_2;
import a3.d_2;

import android.content.Context;

import app.shop.ActivityBinding;
import app.shop.AppHolder;
import app.shop.CrossProcessHelper;
import app.shop.EntityInsertAdapter;
import app.shop.EntityUpdateAdapter;
import app.shop.MultiTargetHolder;
import app.shop.OrderBillRow;
import app.shop.ProviderHolder;
import app.shop.QuickActionViewBinding;
import app.shop.SettingsRowAdapter;
import app.shop.SettingsRowBinding;
import app.shop.SharedDaoAdapter;
import app.shop.ShopRecordsDao;
import app.shop.TaggedHolder;
import app.shop.TaskCallbacks;
import app.shop.WorkSqlStatement;

import b3.c_2;

import com.google.firebase.storage.s_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import schema.DatabaseMigrations;

import w2.e_2;
import w2.l_2;

public final class ShopDatabase_Impl extends ShopDatabase {
    /**
     * Each field starts null and is filled by its getter only while still null; volatile means a
     * thread that reads it outside the lock sees either null or a fully built object.
     */
    public volatile ActivityBinding productDao;
    public volatile SettingsRowBinding settingsRowBinding;
    public volatile ProviderHolder providerHolder;
    public volatile TaggedHolder taggedHolder;
    public volatile ShopRecordsDao shopRecordsDao;
    public volatile CrossProcessHelper crossProcessHelper;
    public volatile OrderBillRow orderBillRow;
    public volatile AppHolder appHolder;
    public volatile QuickActionViewBinding quickActionViewBinding;
    public volatile MultiTargetHolder multiTargetHolder;
    public volatile TaskCallbacks taskCallbacks;

    @Override
    public final d_2 g(e_2 config) {
        // DatabaseMigrations receives this instance, and the callback built here is the one
        // embedded in the configuration handed to the factory below.
        s_2 _openCallback = new s_2(config, new DatabaseMigrations(this), "0bfcba876a517a2dd042612582f37bf7", "a13a5129384d6d92dddbfeb03de42562");
        Context context = config.a;
        String name = config.b;

        b_2 configuration = new b_2(context, name, _openCallback, false, false);

        d_2 sQLiteOpenHelper = config.c.a(configuration);
        return sQLiteOpenHelper;
    }

    @Override
    public final l_2 f() {
        // Both maps are created with capacity 0 and left empty; the 16 table names match, name for
        // name and in order, the tables cleared in d().
        return new l_2(this, new HashMap<>(0), new HashMap<>(0), "products", "sales", "sale_items", "customers", "ledger_entries", "suppliers", "purchases", "purchase_items", "stock_movements", "online_orders", "online_order_items", "deleted_products", "product_photos", "app_state", "shop_members", "sync_ops");
    }

    // Empties every table, then checkpoints the WAL and vacuums when no transaction is open.
    @Override
    public final void d() {
        a();
        c_2 writableDatabase = i().y();
        try {
            c();
            writableDatabase.C("PRAGMA defer_foreign_keys = TRUE");
            writableDatabase.C("DELETE FROM `products`");
            writableDatabase.C("DELETE FROM `sales`");
            writableDatabase.C("DELETE FROM `sale_items`");
            writableDatabase.C("DELETE FROM `customers`");
            writableDatabase.C("DELETE FROM `ledger_entries`");
            writableDatabase.C("DELETE FROM `suppliers`");
            writableDatabase.C("DELETE FROM `purchases`");
            writableDatabase.C("DELETE FROM `purchase_items`");
            writableDatabase.C("DELETE FROM `stock_movements`");
            writableDatabase.C("DELETE FROM `online_orders`");
            writableDatabase.C("DELETE FROM `online_order_items`");
            writableDatabase.C("DELETE FROM `deleted_products`");
            writableDatabase.C("DELETE FROM `product_photos`");
            writableDatabase.C("DELETE FROM `app_state`");
            writableDatabase.C("DELETE FROM `shop_members`");
            writableDatabase.C("DELETE FROM `sync_ops`");
            // q() is reached only if every DELETE succeeded; an exception from any statement skips
            // it and goes straight to the finally block.
            q();
        } finally {
            // The finally block runs on both paths, so l() and the checkpoint happen even after a
            // failed DELETE; if the checkpoint or VACUUM then throws, that exception replaces the
            // original one.
            l();
            writableDatabase.H("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so when E() is true the rebuild is
            // skipped and freed pages stay in the file until a later call.
            if (!writableDatabase.E()) {
                writableDatabase.C("VACUUM");
            }
        }
    }

    @Override
    public final Set j() {
        return new HashSet<>();
    }

    @Override
    public final Map k() {
        HashMap map = new HashMap<>();
        // Each accessor class maps to an immutable empty list; the 11 keys match the 11 getters
        // one for one, and their order here does not matter in a HashMap.
        map.put(ActivityBinding.class, Collections.emptyList());
        map.put(SettingsRowBinding.class, Collections.emptyList());
        map.put(ProviderHolder.class, Collections.emptyList());
        map.put(ShopRecordsDao.class, Collections.emptyList());
        map.put(TaggedHolder.class, Collections.emptyList());
        map.put(CrossProcessHelper.class, Collections.emptyList());
        map.put(OrderBillRow.class, Collections.emptyList());
        map.put(AppHolder.class, Collections.emptyList());
        map.put(QuickActionViewBinding.class, Collections.emptyList());
        map.put(MultiTargetHolder.class, Collections.emptyList());
        map.put(TaskCallbacks.class, Collections.emptyList());
        return map;
    }

    @Override
    public final List h(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final ActivityBinding productDao() {
        // Double-checked creation: the unlocked read returns an existing object without taking the
        // lock, and the second check inside synchronized(this) makes threads racing past the first
        // check build only one ActivityBinding.
        if (productDao != null) {
            return productDao;
        } else {
            synchronized(this) {
                if(productDao == null) {
                    productDao = new ActivityBinding(this);
                }
                return productDao;
            }
        }
    }

    @Override
    public final SettingsRowBinding settingsRowBinding() {
        if (settingsRowBinding != null) {
            return settingsRowBinding;
        } else {
            synchronized(this) {
                if(settingsRowBinding == null) {
                    // This accessor is wired by hand: its database and all four adapters are set
                    // on the local dao first, and only the finished object is written to the
                    // volatile field, so the unlocked path never sees it half set up.
                    SettingsRowBinding dao = new SettingsRowBinding();
                    dao.database = this;
                    // The four adapters share this dao and database and differ only in the
                    // selector 0 to 3, each stored in the field named for its role.
                    dao.insertAdapter = new SettingsRowAdapter(dao, this, 0);
                    dao.replaceAdapter = new SettingsRowAdapter(dao, this, 1);
                    dao.updateAdapter = new SettingsRowAdapter(dao, this, 2);
                    dao.deleteAdapter = new SettingsRowAdapter(dao, this, 3);
                    settingsRowBinding = dao;
                }
                return settingsRowBinding;
            }
        }
    }

    @Override
    public final ProviderHolder providerHolder() {
        // Same pattern as productDao(); every getter locks on this database object, so concurrent
        // first calls to different getters also wait for each other.
        if (providerHolder != null) {
            return providerHolder;
        } else {
            synchronized(this) {
                if(providerHolder == null) {
                    providerHolder = new ProviderHolder(this);
                }
                return providerHolder;
            }
        }
    }

    @Override
    public final TaggedHolder taggedHolder() {
        if (taggedHolder != null) {
            return taggedHolder;
        } else {
            synchronized(this) {
                if(taggedHolder == null) {
                    taggedHolder = new TaggedHolder(this);
                }
                return taggedHolder;
            }
        }
    }

    @Override
    public final ShopRecordsDao shopRecordsDao() {
        if (shopRecordsDao != null) {
            return shopRecordsDao;
        } else {
            synchronized(this) {
                if(shopRecordsDao == null) {
                    shopRecordsDao = new ShopRecordsDao(this);
                }
                return shopRecordsDao;
            }
        }
    }

    @Override
    public final CrossProcessHelper crossProcessHelper() {
        if (crossProcessHelper != null) {
            return crossProcessHelper;
        } else {
            synchronized(this) {
                if(crossProcessHelper == null) {
                    // As in settingsRowBinding(), the local dao gets its database, three adapters
                    // and the WorkSqlStatement before it is published to crossProcessHelper.
                    CrossProcessHelper dao = new CrossProcessHelper();
                    dao.database = this;
                    dao.insertAdapter = new EntityInsertAdapter(dao, this);
                    dao.sharedAdapter = new SharedDaoAdapter(dao, this, 7);
                    dao.updateAdapter = new EntityUpdateAdapter(dao, this);
                    dao.statement = new WorkSqlStatement(this, 2);
                    crossProcessHelper = dao;
                }
                return crossProcessHelper;
            }
        }
    }

    @Override
    public final OrderBillRow orderBillRow() {
        if (orderBillRow != null) {
            return orderBillRow;
        } else {
            synchronized(this) {
                if(orderBillRow == null) {
                    orderBillRow = new OrderBillRow(this);
                }
                return orderBillRow;
            }
        }
    }

    @Override
    public final AppHolder appHolder() {
        if (appHolder != null) {
            return appHolder;
        } else {
            synchronized(this) {
                if(appHolder == null) {
                    appHolder = new AppHolder(this);
                }
                return appHolder;
            }
        }
    }

    @Override
    public final QuickActionViewBinding quickActionViewBinding() {
        if (quickActionViewBinding != null) {
            return quickActionViewBinding;
        } else {
            synchronized(this) {
                if(quickActionViewBinding == null) {
                    quickActionViewBinding = new QuickActionViewBinding(this);
                }
                return quickActionViewBinding;
            }
        }
    }

    @Override
    public final MultiTargetHolder multiTargetHolder() {
        if (multiTargetHolder != null) {
            return multiTargetHolder;
        } else {
            synchronized(this) {
                if(multiTargetHolder == null) {
                    multiTargetHolder = new MultiTargetHolder(this);
                }
                return multiTargetHolder;
            }
        }
    }

    @Override
    public final TaskCallbacks taskCallbacks() {
        if (taskCallbacks != null) {
            return taskCallbacks;
        } else {
            synchronized(this) {
                if(taskCallbacks == null) {
                    taskCallbacks = new TaskCallbacks(this);
                }
                return taskCallbacks;
            }
        }
    }
}
