package com.brirora.shop

/** One discount shown to the customer: its code, its label and the amount off in rupees. */
data class ShownDiscount(val code: String, val label: String, val discountInr: Int)
