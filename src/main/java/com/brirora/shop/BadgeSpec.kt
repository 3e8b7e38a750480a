package com.brirora.shop

/** A coloured badge on a list row: its [text] and the colour resources of text and background. */
data class BadgeSpec(val text: String, val textColor: Int, val backgroundColor: Int)
