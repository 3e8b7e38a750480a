package com.brirora.shop

import android.content.Context

/**
 * One Books pass. Order: bootstrap-or-catch-up first, then drain the local
 * queue, then re-attach the listeners, then send a heartbeat and recompute
 * the state.
 */
suspend fun runPassOnce(context: Context): PassResult {
    // A disabled feature returns DONE before the denied check, so it never reports BLOCKED.
    if (!ShopBooks.isEnabled(context)) return PassResult.DONE
    if (ShopBooks.denied) return PassResult.BLOCKED
    // Without a transport nothing is read or sent; the caller is asked to retry.
    val t = ShopBooks.transport(context) ?: return PassResult.TRY_AGAIN

    val readResult =
        if (BooksLifecycle.needsBootstrap(ShopBooks._progress.value)) {
            ShopBooks.bootstrap(context, t)
        } else {
            ShopBooks.catchUp(context, t)
        }
    // The queue drains even when the read step did not finish.
    val writeResult = ShopBooks.drain(context, t)

    ShopBooks.attachListeners(context, t) // (re)attach the listeners
    // The flag is true whenever either the read or the write step ended in something other than
    // DONE.
    ShopBooks.heartbeat(context, t, writeResult != PassResult.DONE || readResult != PassResult.DONE)
    ShopBooks.recomputeState(context)

    return when {
        writeResult == PassResult.BLOCKED || readResult == PassResult.BLOCKED -> PassResult.BLOCKED
        // TRY_AGAIN dominates DONE but loses to BLOCKED.
        writeResult == PassResult.TRY_AGAIN || readResult == PassResult.TRY_AGAIN -> PassResult.TRY_AGAIN
        else -> PassResult.DONE
    }
}
