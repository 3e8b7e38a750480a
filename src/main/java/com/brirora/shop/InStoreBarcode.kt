package com.brirora.shop

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Html
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import java.io.ByteArrayOutputStream
import kotlin.random.Random

// In-store EAN-13 barcodes in the GS1 restricted-circulation ranges, minted
// with prefix 20.
object InStoreBarcode {
    const val PREFIX = "20"
    // Cap on labels per print sheet.
    const val MAX_LABELS = 60
    private const val ATTEMPTS = 20
    private const val DIGITS = 13
    private const val BODY_DIGITS = 10
    private const val LABEL_BARS_WIDTH = 240
    private const val LABEL_BARS_HEIGHT = 70

    // A scanned code is one of ours when it is 13 digits in a
    // restricted-circulation range: 02x, or 20-29.
    fun isInStore(barcode: String): Boolean {
        val code = barcode.trim()
        if (code.length != DIGITS || !code.all { it.isDigit() }) return false
        // Codes starting 02 are accepted as in-store too, though mint only produces prefix 20.
        return code.startsWith("02") ||
            code.take(2).toInt() in 20..29
    }

    // Mints a fresh, checksum-valid in-store code not in [taken], or null when
    // every one of [ATTEMPTS] tries collides.
    fun mint(taken: Set<String>, random: Random = Random.Default): String? {
        repeat(ATTEMPTS) {
            // Two prefix digits plus ten random digits give the twelve data digits the check digit
            // needs.
            val body = List(BODY_DIGITS) { random.nextInt(10) }.joinToString("")
            val code = withCheckDigit(PREFIX + body)
            if (code !in taken) return code
        }
        // Null after twenty collisions, so callers must handle having no code.
        return null
    }

    // GS1 modulo-10 check digit over the 12 data digits, weights 1,3,1,3,…
    // from index 0 left-to-right.
    internal fun withCheckDigit(twelve: String): String {
        require(twelve.length == 12 && twelve.all { it.isDigit() }) { "EAN-13 needs twelve digits" }
        // For "200000000000" the sum is 2*1 = 2, so the check digit is 8 and the code is
        // "2000000000008".
        val sum = twelve.mapIndexed { index, c -> (c - '0') * if (index % 2 == 0) 1 else 3 }.sum()
        // The outer % 10 turns a sum divisible by 10 into check digit 0 instead of 10.
        val check = (10 - sum % 10) % 10
        return twelve + check
    }

    /**
     * The digit tests run first and short-circuit, so withCheckDigit's require never throws here.
     */
    internal fun isValidEan13(barcode: String): Boolean =
        barcode.length == DIGITS && barcode.all { it.isDigit() } &&
            withCheckDigit(barcode.take(12)) == barcode

    // The code as a bars bitmap, or null when the encoder fails.
    fun bitmap(barcode: String, width: Int, height: Int): Bitmap? = runCatching {
        // Any encoder exception becomes null through runCatching.
        val matrix = EAN13Writer().encode(
            barcode, BarcodeFormat.EAN_13, width, height, mapOf(EncodeHintType.MARGIN to 10),
        )
        // Pixels are row-major. With width 240, i = 241 maps to x = 1, y = 1.
        Bitmap.createBitmap(IntArray(width * height) { i ->
            val x = i % width
            val y = i / width
            if (matrix[x, y]) Color.BLACK else Color.WHITE
        }, width, height, Bitmap.Config.ARGB_8888)
    }.getOrNull()

    // A print sheet of [count] identical labels (clamped to 1..MAX_LABELS) for
    // one item: 45×30mm cells with name, price, bars, digits and the shop name.
    fun labelSheetHtml(
        shopName: String,
        productName: String,
        priceLine: String,
        barcode: String,
        count: Int,
    ): String {
        fun esc(value: String): String = Html.escapeHtml(value)

        // If encoding fails the img src is empty, but the printed digits still identify the item.
        val barsUri = bitmap(barcode, LABEL_BARS_WIDTH, LABEL_BARS_HEIGHT)?.dataUri()
        val cell = """
            <div class="l">
              <div class="n">${esc(productName)}</div>
              <div class="p">${esc(priceLine)}</div>
              <img src="${barsUri ?: ""}" alt="${esc(barcode)}">
              <div class="c">${esc(barcode)}</div>
              <div class="s">${esc(shopName)}</div>
            </div>
        """.trimIndent()

        // Count is clamped: 0 prints one label and 100 prints 60.
        return """
            <html><head><meta charset="utf-8"><style>
              @page { margin: 8mm; }
              body { font-family: sans-serif; margin: 0; color: #111; }
              .g { display: flex; flex-wrap: wrap; }
              .l { width: 45mm; height: 30mm; box-sizing: border-box; border: 1px dashed #bbb;
                   margin: 0 2mm 2mm 0; padding: 1.5mm; text-align: center; overflow: hidden; }
              .n { font-size: 9px; font-weight: bold; white-space: nowrap; overflow: hidden;
                   text-overflow: ellipsis; }
              .p { font-size: 11px; font-weight: bold; margin: 0.5mm 0; }
              img { width: 40mm; height: 11mm; }
              .c { font-size: 8px; letter-spacing: 1px; }
              .s { font-size: 7px; color: #666; white-space: nowrap; overflow: hidden;
                   text-overflow: ellipsis; }
            </style></head><body>
              <div class="g">${cell.repeat(count.coerceIn(1, MAX_LABELS))}</div>
            </body></html>
        """.trimIndent()
    }

    // The bitmap as a base64 PNG data URI.
    private fun Bitmap.dataUri(): String {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 is ignored.
        compress(Bitmap.CompressFormat.PNG, 100, out)
        // NO_WRAP keeps line breaks out of the data URI.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
