/*
 * Maps a stream of periods to the repository's sales between each period's range bounds, as
 * resolved by Dates.range.
 */
package app.shop

import com.brirora.shop.Dates
import com.brirora.shop.Period
import com.brirora.shop.Shop
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<Period>.observeSalesForPeriod() = flatMapLatest { period ->
    val range = Dates.range(period)
    Shop.repository.salesBetween(range.from, range.to)
}
