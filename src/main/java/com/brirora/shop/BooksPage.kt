package com.brirora.shop

/** One page of rows plus the cursor a later read resumes at; [done] marks the last page. */
data class BooksPage(val documents: List<BooksDoc>, val cursor: String?, val done: Boolean)
