package com.brirora.shop

import kotlinx.coroutines.flow.Flow

/**
 * Ops leave pending when acknowledged or refused. Refused ops show in observeRefused until retry
 * puts them back in line.
 */
interface SyncOpDao {

    /** Up to [limit] ops still waiting to be delivered. */
    suspend fun pending(limit: Int): List<SyncOpRow>

    /** How many ops are still waiting to be delivered. */
    fun observePendingCount(): Flow<Int>

    /** Adds ops to the queue. */
    suspend fun queue(ops: List<SyncOpRow>)

    /** Marks ops as received by the server. */
    suspend fun acknowledge(opIds: List<String>)

    /** Records a delivery attempt for the given ops. */
    suspend fun noteAttempt(opIds: List<String>)

    /** Marks ops as refused by the server, with the reason and the time. */
    suspend fun refuse(opIds: List<String>, reason: String, at: Long)

    /** Puts a refused op back in line to be tried again. */
    suspend fun retry(opId: String)

    /** Ops the server has refused. */
    fun observeRefused(): Flow<List<SyncOpRow>>

    suspend fun clear()
}
