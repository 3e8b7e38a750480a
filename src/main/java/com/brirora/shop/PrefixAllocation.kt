/*
 * Immutable value pairing a bill prefix with the next prefix number.
 */
package com.brirora.shop

data class PrefixAllocation(val billPrefix: String, val nextBillPrefix: Long)
