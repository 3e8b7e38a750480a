package app.shop

/**
 * A repository-backed one-shot write: purges the given entries in one batch, then deletes each of
 * them individually.
 */
internal class ClearEntriesTask(private val ids: ArrayList<String>, private val repo: ShopRepository) {
    internal suspend fun run() {
        // Runs even for an empty list; the per-id loop then does nothing.
        repo.database.transactionDao().purgeTransactions(ids)
        for (clientId in ids) repo.database.ledgerDao().deleteTransaction(clientId)
    }
}
