/*
 * Three outcome values with no data or behavior of their own.
 */
package com.brirora.shop

enum class PassResult {
    DONE,

    TRY_AGAIN,

    BLOCKED,
}
