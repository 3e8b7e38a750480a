/*
 * Holds a document id together with its raw field map.
 */
package com.brirora.shop

data class BooksDoc(
    val id: String,
    val fields: Map<String, Any>
)
