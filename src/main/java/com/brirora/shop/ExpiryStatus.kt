package com.brirora.shop

/** Urgency bucket for how soon something expires. */
enum class ExpiryStatus { EXPIRED, WITHIN_7_DAYS, WITHIN_30_DAYS, LATER, NONE }
