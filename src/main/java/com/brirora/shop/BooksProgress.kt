package com.brirora.shop

/** How much of a bootstrap landed. [collection] is the step in flight and [cursor] its resume
 *  point; [completedCollections] holds the collections already finished. */
data class BooksProgress(
    val completedCollections: Set<String> = emptySet(),
    val collection: String? = null,
    val cursor: String? = null,
    val fetched: Int = 0,
)
