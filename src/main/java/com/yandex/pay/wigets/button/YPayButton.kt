/*
 * A FrameLayout that inflates the button layout and reads the color scheme, corner radius and
 * outline flag from XML attributes. It passes these, with the locale, to a ButtonConfigurator.
 * Each changing property setter, window attach and size change ends in updateConfig, which
 * replaces the configurator's host config and then runs applyBackground and apply. onMeasure keeps
 * the height between 45 and 100 dp and the width at 100 dp or more, and logs an error when the
 * layout offers too little.
 */
package com.yandex.pay.wigets.button

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

import androidx.core.view.OneShotPreDrawListener

import com.yandex.pay.R

import databinding.ButtonBinding

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import model.ColorScheme
import model.LocaleType

import utils.ResourceUtils

/**
 * Payment button that adapts its content to its size, color scheme, corner radius,
 * outline border and locale.
 */
public open class YPayButton : FrameLayout {

    public val binding: ButtonBinding
    public var configurator: ButtonConfigurator
    /**
     * Runs on the main thread, and through SupervisorJob a failing child does not cancel its
     * siblings. It is cancelled in onDetachedFromWindow.
     */
    public val buttonScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private var _locale: LocaleType
    private var _buttonColorScheme: ColorScheme
    private var _hasOutlineBorder: Boolean = false
    private var _cornerRadius: Float = 0f


    /**
     * Reads each attribute from its own TypedArray and recycles it in finally, even if the read
     * throws.
     */
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, R.layout.button, this)
        binding = ButtonBinding.bind(this)
        configurator = ButtonConfigurator(binding)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.YPayButton_attrs,
            0,
            0
        ).also {
            // The colorScheme attribute is an index into ColorScheme.entries, and a missing
            // attribute gives entry 0. An index outside the entries throws IllegalStateException,
            // so inflating this view fails.
            _buttonColorScheme = try {
                it.getInt(
                    R.styleable.YPayButton_attrs_colorScheme,
                    0
                ).let { colorSchemeId ->
                    ColorScheme.entries.getOrNull(colorSchemeId)
                        ?: throw IllegalStateException("Unsupported color scheme: $colorSchemeId")
                }
            } finally {
                it.recycle()
            }
        }

        getContext().obtainStyledAttributes(
            attrs,
            R.styleable.YPayButton_attrs,
            0,
            0
        ).also {
            _cornerRadius = try {
                it.getDimension(R.styleable.YPayButton_attrs_borderRadius, resources.getDimension(R.dimen.default_corner_radius))
            } finally {
                it.recycle()
            }
        }

        getContext().obtainStyledAttributes(
            attrs,
            R.styleable.YPayButton_attrs,
            0,
            0
        ).also {
            _hasOutlineBorder = try {
                it.getBoolean(R.styleable.YPayButton_attrs_hasOutlineBorder, true)
            } finally {
                it.recycle()
            }
        }

        // The locale is not read from XML; it starts as SYSTEM and changes only through the locale
        // property.
        _locale = LocaleType.SYSTEM
    }

    public open var buttonColorScheme: ColorScheme
        get() = this._buttonColorScheme
        set(value) {
            // Like the other setters, it reapplies the config only when the value really changes.
            val hasChanged = this._buttonColorScheme != value
            this._buttonColorScheme = value
            if (hasChanged) {
                updateConfig()
            }
        }

    public var cornerRadius: Float
        get() = this._cornerRadius
        set(value) {
            // The return inside the if leaves the setter, so an equal radius skips both the
            // assignment and updateConfig.
            this._cornerRadius = if (value == this._cornerRadius) {
                return
            } else {
                value
            }
            updateConfig()
        }

    public var hasOutlineBorder: Boolean
        get() = this._hasOutlineBorder
        set(value) {
            val hasChanged = this._hasOutlineBorder != value
            this._hasOutlineBorder = value
            if (hasChanged) {
                updateConfig()
            }
        }

    public var locale: LocaleType
        get() = this._locale
        set(type) {
            val hasChanged = this._locale != type
            this._locale = type
            if (hasChanged) {
                updateConfig()
            }
        }

    /**
     * Writes the new host config into the shared state object, then draws the background before
     * apply. Both calls read that same object.
     */
    private fun updateConfig() {
        val hostConfig = ButtonState.HostConfig(
            buttonColorScheme,
            _cornerRadius,
            _hasOutlineBorder,
            _locale
        )
        configurator.state.hostConfig = hostConfig
        configurator.applyBackground(configurator.state)
        configurator.apply(configurator.state)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // At first attach the size may still be zero, so apply then changes only the colors and
        // logo.
        updateConfig()
    }

    final override fun onDetachedFromWindow() {
        buttonScope.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Only the size is clamped and the parent's mode is kept. Example: an AT_MOST 200dp height
     * becomes AT_MOST 100dp, and an exact 40dp height becomes exact 45dp.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bindedHeight = MeasureSpec.getSize(heightMeasureSpec)

        val constrainedHeightMeasureSpec = when {
            bindedHeight > MAX_HEIGHT -> MeasureSpec.makeMeasureSpec(
                MAX_HEIGHT,
                MeasureSpec.getMode(heightMeasureSpec)
            )
            bindedHeight < MIN_HEIGHT -> {
                // The error is posted, so it is logged after measuring rather than in the middle
                // of the pass.
                post { Log.e("YPayButton", HEIGHT_ERROR_MESSAGE) }
                MeasureSpec.makeMeasureSpec(
                    MIN_HEIGHT,
                    MeasureSpec.getMode(heightMeasureSpec)
                )
            }
            else -> heightMeasureSpec
        }

        val bindedWidth = MeasureSpec.getSize(widthMeasureSpec)

        // No upper bound is set for width, so wide buttons keep the width they are offered.
        val constrainedWidthMeasureSpec = when {
            bindedWidth < MIN_WIDTH -> {
                post { Log.e("YPayButton", WIDTH_ERROR_MESSAGE) }
                MeasureSpec.makeMeasureSpec(
                    MIN_WIDTH,
                    MeasureSpec.getMode(widthMeasureSpec)
                )
            }
            else -> {
                widthMeasureSpec
            }
        }

        super.onMeasure(constrainedWidthMeasureSpec, constrainedHeightMeasureSpec)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs updateConfig once before the next draw, when apply can read the new width and
        // height to pick the size and logo scale.
        OneShotPreDrawListener.add(this) { updateConfig() }
    }

    internal companion object {
        /**
         * Pixel values, converted once when the class loads. LARGE_WIDTH and MEDIUM_WIDTH are the
         * unscaled size thresholds used in ButtonConfigurator.apply.
         */
        internal val MAX_HEIGHT = ResourceUtils.dpToPx(100)
        internal val MIN_HEIGHT = ResourceUtils.dpToPx(45)
        internal val LARGE_WIDTH = ResourceUtils.dpToPx(220)
        internal val MEDIUM_WIDTH = ResourceUtils.dpToPx(160)
        internal val MIN_WIDTH = ResourceUtils.dpToPx(100)

        /**
         * Converts the pixel minimum back to dp with the system display density, so the message
         * shows dp values.
         */
        private val HEIGHT_ERROR_MESSAGE =
            "YPayButton has incorrect height. Min height must be ${(MIN_HEIGHT.toFloat() / Resources.getSystem().displayMetrics.density).roundToInt()} dp"
        private val WIDTH_ERROR_MESSAGE =
            "YPayButton has incorrect width. Min width must be ${(MIN_WIDTH.toFloat() / Resources.getSystem().displayMetrics.density).roundToInt()} dp"
    }
}
