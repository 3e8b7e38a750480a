package com.brirora.shop

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

/**
 * Ops leave pending when acknowledged or refused. Refused ops show in observeRefused until retry
 * puts them back in line.
 */
@Dao
interface SyncOpDao {

    /** Up to [limit] ops still waiting to be delivered. */
    @Query("SELECT * FROM sync_ops WHERE refusedReason = '' ORDER BY createdAt LIMIT :limit")
    suspend fun pending(limit: Int): List<SyncOpRow>

    /** How many ops are still waiting to be delivered. */
    @Query("SELECT COUNT(*) FROM sync_ops WHERE refusedReason = ''")
    fun observePendingCount(): Flow<Int>

    /** Adds ops to the queue. */
    @Upsert
    suspend fun queue(ops: List<SyncOpRow>)

    /** Marks ops as received by the server. */
    @Query("DELETE FROM sync_ops WHERE opId IN (:opIds)")
    suspend fun acknowledge(opIds: List<String>)

    /** Records a delivery attempt for the given ops. */
    @Query("UPDATE sync_ops SET attempts = attempts + 1 WHERE opId IN (:opIds)")
    suspend fun noteAttempt(opIds: List<String>)

    /** Marks ops as refused by the server, with the reason and the time. */
    @Query("UPDATE sync_ops SET refusedReason = :reason, refusedAt = :at, attempts = attempts + 1 WHERE opId IN (:opIds)")
    suspend fun refuse(opIds: List<String>, reason: String, at: Long)

    /** Puts a refused op back in line to be tried again. */
    @Query("UPDATE sync_ops SET refusedReason = '', refusedAt = 0 WHERE opId = :opId")
    suspend fun retry(opId: String)

    /** Ops the server has refused. */
    @Query("SELECT * FROM sync_ops WHERE refusedReason != '' ORDER BY refusedAt DESC")
    fun observeRefused(): Flow<List<SyncOpRow>>

    @Query("DELETE FROM sync_ops")
    suspend fun clear()
}
