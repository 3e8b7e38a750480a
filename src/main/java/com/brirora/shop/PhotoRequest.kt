/*
 * Pairs a photo's path string with a title string.
 */
package com.brirora.shop

data class PhotoRequest(val path: String, val title: String)
