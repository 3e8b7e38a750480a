/*
 * Names six date ranges, from today through to all time.
 */
package com.brirora.shop

enum class Period { TODAY, YESTERDAY, LAST_7_DAYS, THIS_MONTH, LAST_MONTH, ALL }
