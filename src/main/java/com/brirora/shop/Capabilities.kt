package com.brirora.shop

/** What the signed-in user may see in this shop. */
data class Capabilities(val canSeeCost: Boolean, val canSeeReports: Boolean) {
    companion object {
        val OWNER = Capabilities(canSeeCost = true, canSeeReports = true)
        /**
         * STAFF is all false, so every capability gate refuses it.
         */
        val STAFF = Capabilities(canSeeCost = false, canSeeReports = false)
    }
}
