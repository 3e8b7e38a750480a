/*
 * Passes one key and value to the repository, either as a logged event or as a queued sync
 * operation.
 */
package app.shop

/**
 * Writes one setting through the repository.
 */
internal class SettingWriter(private val key: String, private val value: String) {
    internal suspend fun logSetting() {
        val repo = repository
        repo.logEvent(key, value)
    }

    internal suspend fun enqueueSetting() {
        val repo = repository
        repo.enqueueSyncOp(key, value)
    }
}
