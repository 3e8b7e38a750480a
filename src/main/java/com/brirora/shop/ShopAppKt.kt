@file:JvmName("ShopAppKt")

package com.brirora.shop

/** Name of the file that holds the last crash report. */
const val CRASH_LOG = "last-crash.txt"
