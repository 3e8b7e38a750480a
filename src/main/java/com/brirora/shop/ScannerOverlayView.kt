package com.brirora.shop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Drawn over the camera preview on the scanner: the scan window, the dimmed area around it, and a
 * line that sweeps down the window as [progress] runs from 0 to 1.
 */
class ScannerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Position of the sweeping line, 0 at the top of the window and 1 at the bottom. */
    var progress: Float = 0f

    private val density = resources.displayMetrics.density
    private val window = RectF()
    private val scrimPaint = Paint().apply { color = Color.argb(140, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        color = Color.WHITE
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * density
        color = ContextCompat.getColor(context, R.color.brand)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Barcodes are wide, so the window is wider than it is tall.
        val windowWidth = w * 0.8f
        val windowHeight = windowWidth * 0.6f
        window.set((w - windowWidth) / 2, (h - windowHeight) / 2, (w + windowWidth) / 2, (h + windowHeight) / 2)

        canvas.drawRect(0f, 0f, w, window.top, scrimPaint)
        canvas.drawRect(0f, window.bottom, w, h, scrimPaint)
        canvas.drawRect(0f, window.top, window.left, window.bottom, scrimPaint)
        canvas.drawRect(window.right, window.top, w, window.bottom, scrimPaint)
        canvas.drawRoundRect(window, 12 * density, 12 * density, framePaint)

        val y = window.top + window.height() * progress.coerceIn(0f, 1f)
        canvas.drawLine(window.left + 8 * density, y, window.right - 8 * density, y, linePaint)
    }
}
