package app.shop

import androidx.room.CoroutinesRoom

/**
 * For every key, deletes the matching draft when one exists and records the key
 * as deleted with the given cutoff.
 */
class SyncKeysJob(val keys: ArrayList<String>, val database: ShopRepository, val cutoffDeleted: Long) {
    suspend fun run(): Unit {
        for (key in keys) {
            val delDao = database.db.draftDao()
            val match = delDao.findById(key)
            // The draft delete runs only for keys that have a draft. The deletion record below is
            // written for every key.
            if (match != null) {
                CoroutinesRoom.execute(delDao.database, true, SingleStatementCallable(delDao, key, 0))
            }
            val relDao = database.db.reminderDao()
            // Every key in this run gets the same cutoff.
            val entity = DeletedProduct(key, cutoffDeleted)
            CoroutinesRoom.execute(relDao.database, true, DatabaseCallable2(20, relDao, entity))
        }
    }
}
