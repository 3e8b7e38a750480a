package com.brirora.shop

/**
 * Who is on the till and which store the sign-in maps to. [NOBODY] is the signed-out value,
 * with every field empty.
 *
 * [billPrefix] is the store's mark on the bills it rings.
 */
data class TillIdentity(
    val uid: String,
    val name: String,
    val billPrefix: String,
) {
    companion object {
        /**
         * Data-class equality means any identity with all fields empty equals NOBODY.
         */
        val NOBODY = TillIdentity("", "", "")
    }
}
