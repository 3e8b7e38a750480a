/*
 * Room DAO over the shop_members table: reads all rows once or as a Flow that re-emits on table
 * changes, upserts batches, and deletes rows by uid or all at once.
 */
package com.brirora.shop

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface MemberDao {
    @Query("SELECT * FROM shop_members")
    fun observeAll(): Flow<List<ShopMemberRow>>

    @Query("SELECT * FROM shop_members")
    suspend fun all(): List<ShopMemberRow>

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM shop_members WHERE uid = :uid")
    suspend fun get(uid: String): ShopMemberRow?

    @Upsert
    suspend fun upsertAll(members: List<ShopMemberRow>)

    @Query("DELETE FROM shop_members WHERE uid IN (:uids)")
    suspend fun remove(uids: List<String>)

    @Query("DELETE FROM shop_members")
    suspend fun clear()
}
