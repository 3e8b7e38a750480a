package com.brirora.shop

/**
 * Every query is a suspend function, so callers must run it from a coroutine.
 */
interface ProductPhotoDao {

    suspend fun upsert(photo: ProductPhoto)

    /** Products whose photo still has to be uploaded, at most [limit] of them. */
    suspend fun pendingUploads(limit: Int): List<InventoryItem>

    suspend fun pendingUploadCount(): Int

    suspend fun stale(limit: Int): List<ProductPhoto>

    /** The photo records of the products in [ids]. */
    suspend fun forProducts(ids: List<String>): List<ProductPhoto>

    suspend fun clear(ids: List<String>)
}
