package androidx.lifecycle
// Library code (and uncalled copies) that R8 merged into b_2: moved out unchanged, not built; the
// real libraries are on the class path.

// from invoke
            0 -> stopJobWhenIdle(subject as JobHolder)
            1 -> runWorker(subject as CoroutineWorker)

            7 -> watchEarliestNewOrder(subject as ShopRepository)

// from stopJobWhenIdle / runWorker
private suspend fun stopJobWhenIdle(holder: JobHolder) {
    // After the 5 s delay the job is cancelled and cleared only if c is zero or less at that
    // moment.
    delay(5000); if ((holder.launcher as i).c <= 0) { holder.job?.cancel(); holder.job = null }
}

private suspend fun runWorker(worker: CoroutineWorker) {
    val failure = worker.f
    // Any Throwable from f() is passed to setException on the same object rather than thrown, so
    // the outcome is read from worker.f either way.
    try { failure.set(worker.f()) } catch (t: Throwable) { failure.setException(t) }
}

// from watchEarliestNewOrder
private suspend fun watchEarliestNewOrder(repository: ShopRepository) {
    // collectLatest cancels an update still running when a newer earliest order is emitted, so
    // only the latest value is applied.
    repository.database.orderQueries().earliestNewOrder().collectLatest { repository.updatePendingOrderAlert(it) }
}
