package com.brirora.shop

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.http.ReplacementServer

/** A barcode the shop does not stock is found through Open Food Facts, served by the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ProductLookupTest {
    @Test
    fun anUnknownBarcodeIsFoundOnOpenFoodFacts() {
        val server = ReplacementServer.start()
        try {
            val found = whileMainLooperRuns { ProductLookup.lookup(RuntimeEnvironment.getApplication(), "8901234567012") } as CatalogLookup.Found
            assertEquals("Glucose Biscuits", found.product.name)
            assertEquals("250 g", found.product.packSize)
        } finally {
            server.stop()
        }
    }
}
