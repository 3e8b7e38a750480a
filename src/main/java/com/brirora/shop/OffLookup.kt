package com.brirora.shop

/**
 * The outcome of a barcode lookup. `Found` is distinguished from `NotFound`/`Failed` so the
 * caller can tell "not in the catalogue" apart from a failed lookup.
 */
sealed interface OffLookup {
    /** A record was found. */
    data class Found(val product: OffProduct) : OffLookup

    /** The barcode is not known. */
    data object NotFound : OffLookup

    /** The lookup itself failed. Kept distinct from [NotFound]. */
    data object Failed : OffLookup
}
