/*
 * Names six states as plain enum constants, with no behavior or transitions of their own.
 */
package com.brirora.shop

enum class BooksState {
    COLD,

    BOOTSTRAPPING,

    STEADY,

    OFFLINE,

    RECOVERING,

    DENIED,
}
