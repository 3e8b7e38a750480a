/*
 * Checks ShopDatabase from two sides. First, a file written by hand at schema version 1 must open
 * through the migrations with its rows kept. Second, product rows must drive the photo upload
 * queue and the stored stock figure. @Config swaps in a plain Application so nothing opens shop.db
 * before the first test builds its version 1 file with the platform SQLiteDatabase.
 * ShopDatabase.get then opens that same file, and each test closes the database it got.
 */
package com.brirora.shop

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The shop database as ShopApp opens it: a version 1 file climbs MIGRATION_1_2 … MIGRATION_5_6 and passes Room's schema check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // ShopApp would open shop.db before the test writes version 1
class ShopDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The tables of version 1: version 6 without what the migrations add. */
    private val version1 = listOf(
        "CREATE TABLE `products` (`id` TEXT NOT NULL, `barcode` TEXT NOT NULL, `frontPhotoPath` TEXT NOT NULL, `ingredientsPhotoPath` TEXT NOT NULL, `price` REAL NOT NULL, `stock` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `name` TEXT NOT NULL, `brand` TEXT NOT NULL, `packSize` TEXT NOT NULL, `department` TEXT NOT NULL, `category` TEXT NOT NULL, `unitType` TEXT NOT NULL, `costPrice` REAL NOT NULL, `mrp` REAL NOT NULL, `reorderLevel` INTEGER NOT NULL, `expiryDate` INTEGER, `supplierId` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `sales` (`id` TEXT NOT NULL, `billNumber` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `total` REAL NOT NULL, `costTotal` REAL NOT NULL, `paymentMode` TEXT NOT NULL, `customerId` TEXT, `itemCount` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE INDEX `index_sales_createdAt` ON `sales` (`createdAt`)",
        "CREATE INDEX `index_sales_customerId` ON `sales` (`customerId`)",
        "CREATE TABLE `sale_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` TEXT NOT NULL, `productId` TEXT, `name` TEXT NOT NULL, `unitType` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `price` REAL NOT NULL, `costPrice` REAL NOT NULL, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX `index_sale_items_saleId` ON `sale_items` (`saleId`)",
        "CREATE TABLE `customers` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `ledger_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerId` TEXT NOT NULL, `amount` REAL NOT NULL, `saleId` TEXT, `note` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)",
        "CREATE TABLE `suppliers` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `purchases` (`id` TEXT NOT NULL, `supplierId` TEXT, `billNumber` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `total` REAL NOT NULL, `itemCount` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `purchase_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `purchaseId` TEXT NOT NULL, `productId` TEXT, `name` TEXT NOT NULL, `unitType` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `costPrice` REAL NOT NULL)",
        "CREATE TABLE `stock_movements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT NOT NULL, `type` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `refId` TEXT, `note` TEXT NOT NULL)",
        "INSERT INTO products VALUES ('p1', '', '', '', 10.0, 5, 1, 'Tea', '', '', '', '', 'PIECE', 8.0, 12.0, 2, NULL, NULL, 1)",
        "INSERT INTO stock_movements (productId, type, quantity, createdAt, note) VALUES ('p1', 'OPENING', 5, 1, '')",
    )

    @Test
    fun version1MigratesToTheCurrentSchema() = runBlocking {
        // The file is made at the exact path ShopDatabase.get opens, with its parent directory
        // created first. use closes this raw handle, so Room is the only one holding the file
        // afterwards.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("shop.db").apply { parentFile?.mkdirs() }, null).use { old ->
            version1.forEach(old::execSQL)
            // Room reads this user_version to choose which migrations to run, so the chain has to
            // start at MIGRATION_1_2.
            old.version = 1
        }
        // Opening runs MIGRATION_1_2 … MIGRATION_5_6, then Room's check of every table against the entities.
        val db = ShopDatabase.get(context)
        // Row p1 was inserted at version 1 with stock 5. After migration its sharedStock is
        // expected to carry that 5 and its pendingDelta to start at 0.
        val tea = db.products().get("p1")!!
        assertEquals(5L, tea.sharedStock)
        assertEquals(0L, tea.pendingDelta)
        // The single OPENING movement, the first row of the autoincrement table, is expected to
        // come out with a docId ending in "-m1".
        assertTrue(db.movements().observeForProduct("p1").first().single().docId.endsWith("-m1"))
        db.close()
    }

    @Test
    fun photoQueueAndSharedStockFollowTheProductRow() = runBlocking {
        // No file is written beforehand here, so get creates the database fresh at the current
        // schema.
        val db = ShopDatabase.get(context)
        // A front photo path with no uploaded photo puts the product in the upload queue. The
        // pendingDelta of -3 matters for the applySharedStock check at the end.
        val tea = InventoryItem("p1", "", "/a.jpg", "", 10.0, 5, 1, name = "Tea", pendingDelta = -3)
        db.products().upsert(tea)
        assertEquals(listOf("p1"), db.productPhotos().pendingUploads(10).map { it.id })
        // Recording an uploaded URL for the same local path is expected to empty the queue and
        // leave nothing stale.
        db.productPhotos().upsert(ProductPhoto("p1", "/a.jpg", "https://x/p1.jpg", 2))
        assertEquals(0, db.productPhotos().pendingUploadCount())
        assertTrue(db.productPhotos().stale(10).isEmpty())
        // A new photo puts the product back in the queue and makes the uploaded one stale.
        db.products().upsert(tea.copy(frontPhotoPath = "/b.jpg"))
        // Changing frontPhotoPath alone, with no ProductPhoto change, is enough to requeue the
        // product.
        assertEquals(1, db.productPhotos().pendingUploadCount())
        assertEquals("/a.jpg", db.productPhotos().stale(10).single().localPath)
        // The shared counter plus what this till has not yet had acknowledged.
        db.products().applySharedStock("p1", 20, 3)
        assertEquals(17L, db.products().get("p1")!!.stock)
        db.close()
    }
}
