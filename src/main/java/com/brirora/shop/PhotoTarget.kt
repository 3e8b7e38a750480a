/*
 * Gives each of two photo slots a fixed key, e.g. FRONT maps to front_photo_path.
 */
package com.brirora.shop

enum class PhotoTarget(val key: String) { FRONT("front_photo_path"), INGREDIENTS("ingredients_photo_path") }
