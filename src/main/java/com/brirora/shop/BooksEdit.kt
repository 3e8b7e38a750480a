/*
 * Records one product field change: its old and new values, who made it, and when.
 */
package com.brirora.shop

data class BooksEdit(
    val opId: String,
    val productId: String,
    val field: String,
    val from: Any?,
    val to: Any?,
    val byUid: String,
    val byName: String,
    val at: Long
)
