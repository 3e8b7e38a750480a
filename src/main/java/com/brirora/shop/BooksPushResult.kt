package com.brirora.shop

/** Where each pushed write landed: [acked], [refused] or [failed]. */
data class BooksPushResult(
    val acked: List<String>,
    val refused: List<Pair<String, String>>,
    val failed: List<String>,
)
