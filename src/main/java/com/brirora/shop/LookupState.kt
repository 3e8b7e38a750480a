package com.brirora.shop

/**
 * Where the barcode lookup is. [NOT_FOUND] and [FAILED] are separate
 * outcomes: the first means no match, the second that the lookup broke.
 */
enum class LookupState {
    IDLE, LOADING, FOUND, NOT_FOUND, FAILED;

    /**
     * Only IDLE and LOADING are unfinished; FAILED still counts as finished.
     */
    val isFinished: Boolean get() = this == FOUND || this == NOT_FOUND || this == FAILED
}
