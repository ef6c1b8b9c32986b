/*
 * Draws a circular close button whose look follows closeButtonType: a white circle with a seconds
 * countdown, a white circle with a close icon, or nothing. Setting the type first resets
 * visibility and cancels any SettingsStore timer from the previous type. For Countdown or
 * Appearing it then starts a new timer, and its callbacks, run on the view's coroutine scope,
 * store the remaining time, redraw, and finally switch the type to Visible. onDraw renders from
 * the current type and remaining time, and performClick lets clicks through only while Visible.
 */
package tech.belbedex.advertisingsdk.banner.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.launch
import logging.Logger
import tech.belbedex.advertisingsdk.R
import timer.SettingsStore
import viewscope.scope
import kotlin.math.max
import kotlin.math.round
import kotlin.properties.Delegates

internal class CloseButtonView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var countdown: SettingsStore? = null
    /**
     * Milliseconds last reported by the countdown, shown rounded to whole seconds; it is reset to
     * 0 on every type change.
     */
    private var remainingMillis = 0L
    /**
     * Delegates.notNull throws until onDraw assigns these, so the drawing helpers are only valid
     * after that assignment.
     */
    private var widthView: Float by Delegates.notNull()
    private var heightView: Float by Delegates.notNull()

    // Cancels any running timer and starts a new one for the given type.
    internal var closeButtonType: CloseButtonType = CloseButtonType.None
        set(value) {
            field = value
            // All state from the previous type is cleared here, before any new timer starts, so an
            // old timer cannot keep ticking or finishing against the new type.
            remainingMillis = 0L
            visibility = GONE
            countdown?.let {
                it.timer?.cancel()
                it.timer = null
                it.finished = false
            }
            countdown = null
            if (value is CloseButtonType.Countdown) {
                visibility = VISIBLE
                // Converts the timeout from seconds to milliseconds: a timeout of 5 gives 5000,
                // while a negative timeout is clamped to 0 and takes the immediate-switch branch.
                val duration = max(0.toLong(), value.timeout.toLong() * 1000)
                if (duration > 0) {
                    countdown = SettingsStore(
                        duration, {
                            this@CloseButtonView.scope().launch {
                                remainingMillis = it
                                invalidate()
                            }
                        }, {
                            this@CloseButtonView.scope().launch {
                                // Re-checks the type, so a type set while the timer ran, such as
                                // None, is not overwritten with Visible.
                                val type = closeButtonType
                                if (type is CloseButtonType.Countdown) {
                                    closeButtonType = CloseButtonType.Visible
                                }
                            }
                        }).apply {
                        start()
                    }
                } else {
                    // With a zero duration no timer is created, and the switch to Visible runs in
                    // a coroutine on the view's scope rather than as a reassignment inside this
                    // setter.
                    scope().launch {
                        closeButtonType = CloseButtonType.Visible
                    }
                }
            } else if (value is CloseButtonType.Appearing) {
                visibility = VISIBLE
                val duration = max(0.toLong(), value.timeout.toLong() * 1000)
                if (duration > 0) {
                    // Only onFinish is passed, so nothing is redrawn during the wait; onDraw
                    // clears the canvas for Appearing.
                    countdown = SettingsStore(duration,
                        onFinish = {
                            this@CloseButtonView.scope().launch {
                                val type = closeButtonType
                                if (type is CloseButtonType.Appearing) {
                                    closeButtonType = CloseButtonType.Visible
                                }
                            }
                        }).apply {
                        start()
                    }
                } else {
                    scope().launch {
                        closeButtonType = CloseButtonType.Visible
                    }
                }
            } else if (value == CloseButtonType.Visible) {
                visibility = VISIBLE
            } else if (value == CloseButtonType.None) {
                visibility = GONE
            }
        }

    private companion object {
        /**
         * These paints live in the companion object, so every CloseButtonView instance shares and
         * mutates the same objects.
         */
        val circlePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

        val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    init {
        visibility = GONE
    }

    private fun drawBackground(canvas: Canvas?) {
        try {
            // The circle is centred with a radius of half the width, so on a view that is not
            // square its size follows the width.
            canvas?.drawCircle(widthView.div(2), heightView.div(2), widthView.div(2), circlePaint)
        } catch (e: Exception) {
            Logger.e("Error occurred while close button draw", e)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Assigned before the helpers run, because they read these notNull properties. Any type
        // other than Countdown or Visible clears the canvas.
        widthView = width.toFloat()
        heightView = height.toFloat()
        when (val type = closeButtonType) {
            is CloseButtonType.Countdown -> {
                // For example, 4600 ms gives 4.6, which rounds to 5.
                val timer = round(remainingMillis / 1000.0f).toInt()
                drawBackground(canvas)
                count(timer, canvas)
            }

            CloseButtonType.Visible -> {
                drawBackground(canvas)
                drawImage(canvas)
            }

            else -> canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
    }

    override fun performClick(): Boolean {
        // Clicks reach the listener set by BaseBannerView only while Visible; in every other state
        // this returns false.
        return if (closeButtonType == CloseButtonType.Visible) {
            super.performClick()
        } else {
            false
        }
    }

    private fun drawImage(canvas: Canvas?) {
        try {
            canvas?.drawColor(Color.TRANSPARENT)
            // The drawable is loaded and converted to a bitmap on each draw, then stretched to
            // fill the whole view.
            ResourcesCompat.getDrawable(resources, R.drawable.ic_miracle_close_icon, null)?.let {
                it.toBitmap()?.let { bitmap ->
                    val src = Rect(0, 0, bitmap.width, bitmap.height)
                    val dest = RectF(0f, 0f, widthView, heightView)
                    canvas?.drawBitmap(bitmap, src, dest, bitmapPaint)
                }
            }
        } catch (e: Exception) {
            Logger.e("Error occurred while close button draw", e)
        }
    }

    private fun count(seconds: Int, canvas: Canvas?) {
        val text = seconds.toString()
        try {
            val bounds = Rect()
            val paint = textPaint.apply {
                getTextBounds(text, 0, text.length, bounds)
                // Sets the text size to half the view height.
                textSize = (height / 2f)
            }
            // x centres the text by its measured width, and y puts the baseline half the
            // text-bounds height below the vertical centre.
            canvas?.drawText(
                text,
                (widthView / 2f) - (paint.measureText(text) / 2f),
                (heightView / 2f) + (bounds.height() / 2f),
                paint
            )
        } catch (e: Exception) {
            Logger.e("Error occurred while close button draw", e)
        }
    }
}
