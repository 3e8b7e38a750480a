package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One key/value pair of the app's own state, kept in the database. */
@Entity(tableName = "app_state")
data class AppStateRow(
    @PrimaryKey val key: String,
    val value: String,
)
