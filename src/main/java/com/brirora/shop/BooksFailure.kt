/*
 * Closed set of three failure kinds, so any when over it must handle each one.
 */
package com.brirora.shop

sealed interface BooksFailure {
    data object NoLongerAMember : BooksFailure
    data object Refused : BooksFailure
    data object Transport : BooksFailure
}
