/*
 * Room access to the app_state key-value table: put replaces rows that conflict on insert, and get
 * returns null for an unknown key.
 */
package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(rows: List<AppStateRow>)

    @Query("SELECT value FROM app_state WHERE key = :key")
    suspend fun get(key: String): String?
}
