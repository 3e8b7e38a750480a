/*
 * Tracks which product front photos have been uploaded: a product is pending while no
 * product_photos row holds its current frontPhotoPath, so replacing the photo makes it pending
 * again.
 */
package com.brirora.shop

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface ProductPhotoDao {

    /**
     * Keyed by productId, so each product keeps one record and a new upload replaces the old one.
     */
    @Upsert
    suspend fun upsert(photo: ProductPhoto)

    /** Products whose photo still has to be uploaded, at most [limit] of them. */
    @Query("SELECT * FROM products WHERE frontPhotoPath != '' AND id NOT IN (SELECT p.productId FROM product_photos p WHERE p.localPath = products.frontPhotoPath) LIMIT :limit")
    suspend fun pendingUploads(limit: Int): List<InventoryItem>

    @Query("SELECT COUNT(*) FROM products WHERE frontPhotoPath != '' AND id NOT IN (SELECT p.productId FROM product_photos p WHERE p.localPath = products.frontPhotoPath)")
    suspend fun pendingUploadCount(): Int

    /**
     * Records whose product is gone or now points at a different photo path, at most limit of
     * them.
     */
    @Query("SELECT * FROM product_photos WHERE productId NOT IN (SELECT id FROM products WHERE frontPhotoPath = product_photos.localPath) LIMIT :limit")
    suspend fun stale(limit: Int): List<ProductPhoto>

    /** The photo records of the products in [ids]. */
    @Query("SELECT * FROM product_photos WHERE productId IN (:ids)")
    suspend fun forProducts(ids: List<String>): List<ProductPhoto>

    @Query("DELETE FROM product_photos WHERE productId IN (:ids)")
    suspend fun clear(ids: List<String>)
}
