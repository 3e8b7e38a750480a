package com.brirora.shop

/** What a finished scanning session hands back. */
data class ScanResult(
    val mode: StockMode,
    val barcode: String,
)
