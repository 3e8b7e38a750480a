/*
 * Enumerates the three payment modes: cash, UPI and credit.
 */
package com.brirora.shop

enum class PaymentMode { CASH, UPI, CREDIT }
