package com.brirora.shop

import android.content.Context

// ---------------------------------------------------------------------------
// Start: restore the saved bootstrap progress and the queued-op count, then
// run one pass.
// ---------------------------------------------------------------------------

suspend fun startLoop(context: Context) {
    ShopBooks._progress.value =
        BooksLifecycle.decode(Shop.repository.appState("books_bootstrap"))
    // Int.MAX_VALUE fetches every pending op, so the count is uncapped.
    ShopBooks._queued.value = Shop.repository.pendingSyncOps(Int.MAX_VALUE).size
    // Computing the state before the pass means it reflects the restored progress even if the pass
    // returns early.
    ShopBooks.recomputeState(context)
    ShopBooks.runPass(context)
}
