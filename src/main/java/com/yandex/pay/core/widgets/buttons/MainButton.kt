/*
 * Renders the main payment button, a FrameLayout whose look comes from one ButtonState value.
 * Assigning state runs its setter, which recolors the title and subtitle, swaps the background and
 * foreground, toggles clickability and picks either the text container or the icon. The init block
 * reads the dark flag, size and text from XML attributes, folds them into the default state and
 * assigns it once, so the view is styled before it is first drawn. A rounded outline with clipping
 * trims the background and the shimmer to the corner radius.
 */
package com.yandex.pay.core.widgets.buttons

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import bindings.MainButtonBinding
import com.yandex.pay.core.R

/**
 * Main payment button
 */
internal class MainButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {

    /**
     * Inflated with this view as parent. It must be declared above state's first assignment,
     * because the setter reads it and properties and init run in declaration order.
     */
    private val binding = MainButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initializer does not run the setter, so DEFAULT only takes visual effect through the
     * assignment in init.
     */
    @Volatile
    var state: ButtonState = ButtonState.DEFAULT
        set(value) {
            field = value
            when (value.status) {
                // Dark buttons get a white title and the light enabled background; others get the
                // accent title and the plain enabled background.
                ButtonState.Status.ENABLED -> {
                    binding.title.setTextColor(context.getColor(
                        if (value.isDark) R.color.yp_color_white else R.color.yp_color_accent
                    ))
                    binding.subtitle.setTextColor(context.getColor(
                        R.color.yp_color_button_incomplete_subtitle_light
                    ))

                    background = ResourcesCompat.getDrawable(
                        resources,
                        if (value.isDark) R.drawable.yp_bg_button_main_enabled_light
                        else R.drawable.yp_bg_button_main_enabled,
                        context.theme
                    )
                    isEnabled = true
                    isClickable = true
                    foreground = null
                }
                // Only text colors and interactivity change here; the background set by init or an
                // earlier state stays as it was.
                ButtonState.Status.DISABLED -> {
                    binding.title.setTextColor(context.getColor(R.color.yp_color_label_tertiary))
                    binding.subtitle.setTextColor(context.getColor(R.color.yp_color_label_tertiary))

                    isEnabled = false
                    isClickable = false
                    foreground = null
                }
                // Clicks are blocked but isEnabled is left unchanged, and only the title color is
                // set.
                ButtonState.Status.LOADING -> {
                    binding.title.setTextColor(context.getColor(
                        if (value.isDark) R.color.yp_color_loader_icon_dark
                        else R.color.yp_color_loader_icon_light
                    ))

                    isClickable = false

                    // The shimmer is drawn as foreground over the content; if create returns null,
                    // the foreground is cleared and nothing is started.
                    val shimmerDrawable = AnimatedVectorDrawableCompat.create(context,
                        R.drawable.yp_shimmer_loader_pay)
                    foreground = shimmerDrawable
                    shimmerDrawable?.start()
                }
            }

            // COMMON shows the text container and hides the icon; LOGO does the reverse.
            when (value.layoutMode) {
                ButtonState.LayoutMode.COMMON -> {
                    binding.ypayContainerMainbutton.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                }
                ButtonState.LayoutMode.LOGO -> {
                    binding.ypayContainerMainbutton.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                }
            }

            binding.title.text = value.text
            // The subtitle is always hidden
            binding.subtitle.visibility = View.GONE
        }

    init {
        background = ResourcesCompat.getDrawable(resources, R.drawable.yp_bg_button_main_enabled, context.theme)

        // Attribute indices: 0 - dark flag, 1 - size, 2 - text
        val textAttributes = context.obtainStyledAttributes(attrs, R.styleable.MainButton, 0, 0)
        // Each TypedArray is recycled in finally even if reading throws; a missing text attribute
        // becomes an empty title.
        val text = try {
            textAttributes.getString(2)
        } finally {
            textAttributes.recycle()
        } ?: ""

        val sizeAttributes = context.obtainStyledAttributes(attrs, R.styleable.MainButton, 0, 0)
        val size = try {
            sizeAttributes.getInt(1, 0)
        } finally {
            sizeAttributes.recycle()
        }
        // The size attribute is an index into the LayoutMode entries, defaulting to 0; an index
        // with no entry, such as -1, makes construction throw IllegalStateException.
        val layoutMode = ButtonState.LayoutMode.entries.getOrNull(size)
            ?: error("Unsupported size: $size")

        val darkAttributes = context.obtainStyledAttributes(attrs, R.styleable.MainButton, 0, 0)
        val isDark = try {
            darkAttributes.getBoolean(0, false)
        } finally {
            darkAttributes.recycle()
        }

        // copy keeps the default status, and the assignment runs the setter, which applies colors,
        // background, visibility and text in one pass.
        state = state.copy(layoutMode = layoutMode, text = text, isDark = isDark)

        clipToOutline = true
        outlineProvider = RoundOutlineProvider()
    }

    /**
     * Reads the corner radius once, when the provider is created; getOutline sizes the round rect
     * to the view's current width and height on each outline update.
     */
    private inner class RoundOutlineProvider : ViewOutlineProvider() {
        private val cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.yp_main_button_corner_radius)

        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
        }
    }
}
