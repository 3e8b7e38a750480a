package com.brirora.shop

/** Which sources were consulted for the barcode now on screen. */
data class LookupTrail(
    val shop: SourceResult = SourceResult.MISS,
    val firebase: SourceResult = SourceResult.MISS,
    val openFoodFacts: SourceResult = SourceResult.SKIPPED,
)
