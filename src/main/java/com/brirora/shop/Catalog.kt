package com.brirora.shop

import android.content.Context

/**
 * The when has no else, so a new SourceResult value will not compile until it gets a mark here.
 */
private fun SourceResult.describeMark() = when (this) {
    SourceResult.HIT -> "✓"
    SourceResult.MISS -> "✗"
    SourceResult.FAILED -> "!"
    SourceResult.SKIPPED -> "–"
}

/**
 * Joins each source's label and result mark, e.g. "Shop list ✓ · Open Food Facts –".
 */
fun LookupTrail.describe(context: Context): String = listOf(
    "${context.getString(R.string.source_shop_list)} ${firebase.describeMark()}",
    "${context.getString(R.string.source_open_food_facts)} ${openFoodFacts.describeMark()}"
).joinToString(" · ")
