package app.shop

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

/**
 * flatMapLatest drops the previous period's query when a new period arrives, so only the latest
 * range emits.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private fun Flow<ReportPeriod>.observeSalesForPeriod() = flatMapLatest { period ->
    val range = BackupScheduler.periodRange(period)
    repository.observeSalesBetween(range.from, range.to)
}

// Emits the first state that differs from the default one, or the default when none does
private fun List<Flow<r3.c_2>>.collectCombined(): Flow<r3.c_2> =
    combine(this) { values -> values.firstOrNull { it != r3.a_2 } ?: r3.a_2 }
