/*
 * Declares two location sources, GPS and TYPED, as an enum.
 */
package com.brirora.shop

enum class LocationSource { GPS, TYPED }
