/*
 * Holds one received payment: rupee amount, receipt time, method and reference.
 */
package com.brirora.shop

data class Payment(val amountInr: Int, val receivedAt: Long, val method: String, val ref: String)
