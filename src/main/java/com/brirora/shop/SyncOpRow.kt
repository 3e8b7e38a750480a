package com.brirora.shop

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One pending merchant adjustment waiting to be synced. [attempts] counts how often it has
 * been tried.
 *
 * [refusedReason] is the reason the server gave for refusing this op, or empty if it has not
 * been refused.
 */
@Entity(tableName = "sync_ops", indices = [Index("createdAt")])
data class SyncOpRow(
    @PrimaryKey val opId: String,
    val kind: String,
    val collection: String,
    val docId: String,
    val payload: String,
    val createdAt: Long,
    val attempts: Int = 0,
    val refusedReason: String = "",
    /** When the server refused this op; 0 means it has never been read as refused. */
    val refusedAt: Long = 0
)
