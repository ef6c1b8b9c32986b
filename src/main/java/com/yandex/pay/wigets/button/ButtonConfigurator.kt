/*
 * Sets up the views in a ButtonBinding so the payment button matches a ButtonState, which holds a
 * host config (color scheme, corner radius, outline border, locale), a personalization (guest card
 * flag and optional name) and the content mode. applyBackground builds a layered background
 * wrapped in a ripple. apply picks the text colors and the logo image, scales the logo container
 * from the root height, and picks a ButtonSize from the root width. It then shows the personalized
 * texts, a spinning icon or a progress label. The sizing steps in apply run only once layout has
 * given the views a nonzero height and width.
 */
package com.yandex.pay.wigets.button

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.Html
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.res.ResourcesCompat

import com.yandex.pay.R

import databinding.ButtonBinding

import widget.layers.StackedDrawable

import html.HtmlImageGetter

import model.ColorScheme
import model.LocaleCodes
import model.LocaleType
import model.Personalization

import size.ButtonSize

import utils.ResourceUtils

public open class ButtonConfigurator(
    private val binding: ButtonBinding,
) {

    /**
     * Size that apply last picked from the root width; it decides the progress label and which
     * text resources updateText gets.
     */
    private var level = ButtonSize.MAX

    /**
     * The owning view replaces hostConfig inside this object and then passes it back to
     * applyBackground and apply. The default state is content mode, no name, no guest card, system
     * colors, zero radius, outline border on and the system locale.
     */
    @Volatile
    public var state: ButtonState =
        ButtonState(
            ButtonState.AttributeKey.CONTENT,
            Personalization(null, false),
            ButtonState.HostConfig(
                ColorScheme.SYSTEM,
                0f,
                true,
                LocaleType.SYSTEM
            )
        )

    /**
     * Turns the spinner through a full circle once per second at constant speed, without end. It
     * is started in SPINNER mode and cancelled by updateText and in PROGRESS mode.
     */
    private val spinnerAnimator = ObjectAnimator.ofFloat(
        binding.spinner,
        "rotation",
        0f,
        360f
    ).apply {
        repeatCount = ObjectAnimator.INFINITE
        duration = 1000 // Duration for one full rotation
        interpolator = LinearInterpolator()
    }

    private val context: Context
        get() = binding.root.context

    /**
     * Logos keyed by (language code, dark theme). A language other than "ru" or "en" finds no
     * entry, and apply then uses the English logo of the same darkness.
     */
    private val iconResources = mapOf(
        ("ru" to false) to R.drawable.t9r_yp_logo_russian_light,
        ("en" to false) to R.drawable.t9r_yp_logo_english_light,
        ("ru" to true) to R.drawable.t9r_yp_logo_russian_dark,
        ("en" to true) to R.drawable.t9r_yp_logo_english_dark,
    )

    /**
     * Outline logos, used only when a guest card is satisfied and no name is known.
     */
    private val outlineIconResources = mapOf(
        ("ru" to false) to R.drawable.t9r_yp_logo_russian_light_outline,
        ("en" to false) to R.drawable.t9r_yp_logo_english_light_outline,
        ("ru" to true) to R.drawable.t9r_yp_logo_russian_dark_outline,
        ("en" to true) to R.drawable.t9r_yp_logo_english_dark_outline,
    )

    /**
     * Picks the color for the logo text, spinner and progress label from both the chosen scheme
     * and the device light mode. DARK in a light system gives system_dark_text. With SYSTEM, both
     * checks read the same light-mode flag, so the result is ypay_button_light_text in either
     * mode.
     */
    private fun getTextColorRes(state: ButtonState) =
        if (isDarkTheme(state.hostConfig.colorScheme)) {
            if (ResourceUtils.isLightMode(context.resources)) {
                R.color.ypay_button_system_dark_text
            } else {
                R.color.ypay_button_light_text
            }
        } else {
            if (ResourceUtils.isLightMode(context.resources)) {
                R.color.ypay_button_light_text
            } else {
                R.color.ypay_button_system_dark_text
            }
        }

    /**
     * Makes the same two-level choice with background colors; apply uses the result as the
     * personalized text color. With SYSTEM the result is ypay_button_dark_bg in both light and
     * dark mode.
     */
    private fun getBackgroundColorRes(scheme: ColorScheme): Int =
        if (isDarkTheme(scheme)) {
            if (ResourceUtils.isLightMode(context.resources)) {
                R.color.ypay_button_system_dark_bg
            } else {
                R.color.ypay_button_dark_bg
            }
        } else {
            if (ResourceUtils.isLightMode(context.resources)) {
                R.color.ypay_button_dark_bg
            } else {
                R.color.ypay_button_system_dark_bg
            }
        }

    /**
     * SYSTEM follows the device night mode through ResourceUtils.isLightMode, while LIGHT and DARK
     * are fixed.
     */
    private fun isDarkTheme(
        colorScheme: ColorScheme
    ) = when (colorScheme) {
        ColorScheme.SYSTEM -> !ResourceUtils.isLightMode(context.resources)
        ColorScheme.LIGHT -> false
        ColorScheme.DARK -> true
    }

    public fun applyBackground(state: ButtonState) {
        val cfg = state.hostConfig
        val strategy = state.personalization
        // Outline-only means a guest card without a name. The same test picks the outline logos in
        // apply and the card-only texts in updateText.
        val outlineOnly = strategy.guestCardSatisfied && strategy.name == null
        val dark = isDarkTheme(cfg.colorScheme)

        // Branches are checked in order, so outline plus dark wins whatever hasOutlineBorder is.
        // Otherwise hasOutlineBorder swaps in the shadowed light layers, and the dark stack is the
        // same either way. Example: light scheme, no card, border on gives the single layer
        // t0r_yp_bt_bg_light_with_shadow.
        val bg = StackedDrawable(emptyArray()).apply {
            (
                if (outlineOnly && dark) {
                    listOf(
                        R.drawable.t0r_yp_bt_bg_dark_outline,
                        R.drawable.t0r_yp_bt_bg_dark_wallpaper,
                        R.drawable.t0r_ypay_button_border_outline,
                    )
                } else if (cfg.hasOutlineBorder) {
                    if (outlineOnly) {
                        listOf(
                            R.drawable.t0r_yp_bt_bg_light_outline_with_shadow,
                        )
                    } else if (dark) {
                        listOf(
                            R.drawable.t0r_yp_bt_bg_dark,
                            R.drawable.t0r_yp_bt_bg_outline,
                            R.drawable.t0r_ypay_button_border,
                        )
                    } else {
                        listOf(
                            R.drawable.t0r_yp_bt_bg_light_with_shadow,
                        )
                    }
                } else if (outlineOnly) {
                    listOf(
                        R.drawable.t0r_yp_bt_bg_light_outline,
                    )
                } else if (dark) {
                    listOf(
                        R.drawable.t0r_yp_bt_bg_dark,
                        R.drawable.t0r_yp_bt_bg_outline,
                        R.drawable.t0r_ypay_button_border,
                    )
                } else {
                    listOf(
                        R.drawable.t0r_yp_bt_bg,
                    )
                }
            ).forEach { items ->
                addLayer(
                    ResourceUtils.getDrawable(
                        context = context,
                        id = items
                    )
                )
            }

            // The stack is mutated before its layers are edited, so the radius change below
            // follows the Drawable contract and does not reach other drawables loaded from the
            // same resources.
            mutate()

            // Only GradientDrawable layers get the configured radius; other layer types keep their
            // own shape.
            for (i in 0 until numberOfLayers) {
                val layer = getDrawable(i)
                if (layer is GradientDrawable) {
                    layer.cornerRadius = cfg.cornerRadius
                }
            }
        }

        // The ripple uses the button ripple color over the stacked layers and is set as the root
        // background, replacing any earlier one.
        val rippleBackground = RippleDrawable(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.ypay_button_ripple,
                    context.theme
                )
            ),
            bg,
            null
        )

        binding.root.background = rippleBackground
    }

    /**
     * Puts the content back into logo mode first (spinner and progress hidden, animation stopped),
     * so calling it after SPINNER or PROGRESS returns to normal content. It then fills in the
     * texts for the current personalization.
     */
    public open fun updateText(
        personalization: Personalization,
        buttonSize: ButtonSize,
        colorScheme: ColorScheme
    ) {
        binding.run {
            logo.visibility = View.VISIBLE
            spinner.visibility = View.INVISIBLE
            progressText.visibility = View.INVISIBLE
        }
        spinnerAnimator.cancel()

        val guestCardSatisfied = personalization.guestCardSatisfied
        val name = personalization.name

        val personalizedTextResource: Int?
        val logoTextResource: Int?

        when {
            // The four cases cover every pairing of card flag and name. Example: a name with no
            // card uses nameText, formatted with the name, plus nameLogoText. Neither card nor
            // name hides the personalized line and keeps only logoText.
            guestCardSatisfied && name != null -> {
                personalizedTextResource = buttonSize.cardWithNameText
                logoTextResource = buttonSize.logoText
            }

            guestCardSatisfied && name == null -> {
                personalizedTextResource = buttonSize.cardText
                logoTextResource = buttonSize.cardLogoText
            }

            !guestCardSatisfied && name != null -> {
                personalizedTextResource = buttonSize.nameText
                logoTextResource = buttonSize.nameLogoText
            }

            else -> {
                personalizedTextResource = null
                logoTextResource = buttonSize.logoText
            }
        }

        val text = binding.personalizedText
        if (personalizedTextResource != null) {
            // A missing name becomes an empty string, so the card-only format still gets its
            // argument.
            val userName = if (name == null) "" else name
            val textHtml = context.getString(personalizedTextResource, userName)
            // The string resource is read as HTML. HtmlImageGetter supplies inline images for the
            // given color scheme, and compact mode puts single line breaks between block elements.
            text.text = Html.fromHtml(
                textHtml,
                Html.FROM_HTML_MODE_COMPACT,
                HtmlImageGetter(this, colorScheme),
                null,
            )
            text.run {
                visibility = View.VISIBLE
            }
        } else {
            // GONE rather than INVISIBLE, so the missing personalized line takes no space in the
            // layout.
            text.visibility = View.GONE
        }
        val logoText = binding.logoText
        if (logoTextResource != null) {
            logoText.run {
                text = context.getString(logoTextResource)
                visibility = View.VISIBLE
            }
        } else {
            logoText.visibility = View.GONE
        }
    }

    public fun apply(state: ButtonState) {
        // The logo text uses the text color resource. The personalized text uses the background
        // color resource instead.
        binding.logoText.setTextColor(context.getColor(getTextColorRes(state)))

        context.getColor(getBackgroundColorRes(state.hostConfig.colorScheme)).also { color ->

            binding.personalizedText.setTextColor(color)
        }

        // The let block returns the chosen drawable id. Pairs missing from the map fall back to
        // the English logo of the same darkness.
        state.let {
            val success = it.personalization
            if (success.guestCardSatisfied && success.name == null) {
                val config = it.hostConfig
                outlineIconResources[LocaleCodes.languageCode(config.locale) to isDarkTheme(
                    config.colorScheme
                )]
                    ?: if (isDarkTheme(config.colorScheme)) {
                        R.drawable.t9r_yp_logo_english_dark_outline
                    } else {
                        R.drawable.t9r_yp_logo_english_light_outline
                    }
            } else {
                val config = it.hostConfig
                iconResources[LocaleCodes.languageCode(config.locale) to isDarkTheme(
                    config.colorScheme
                )]
                    ?: if (isDarkTheme(config.colorScheme)) {
                        R.drawable.t9r_yp_logo_english_dark
                    } else {
                        R.drawable.t9r_yp_logo_english_light
                    }
            }
        }.also { res ->
            binding.logoImage.setImageDrawable(ResourceUtils.getDrawable(context, res))
        }

        // The scale stays 1 until the logo container has a height, so the width thresholds are
        // then the plain dp values.
        var scale = 1f

        binding.run {
            // Example with the 52dp reference: a 39dp root gives 0.75, hides the personalized text
            // and raises the scale to 0.85. A 65dp root gives 1.25, which is applied. A 78dp root
            // gives 1.5, which leaves the container scale unchanged but still widens the width
            // thresholds below.
            if (logoContainer.height != 0) {
                scale = root.height / REFERENCE_HEIGHT.toFloat()
                if (scale <= 0.75f) {
                    personalizedText.visibility = View.GONE
                    scale += 0.1f
                }
                if (scale <= 1.3f) {
                    logoContainer.scaleX = scale
                    logoContainer.scaleY = scale
                }
            }

            if (logoContainer.width != 0) {
                // The thresholds grow with the height scale. At scale 1.25 they are 275dp and
                // 200dp, so a 250dp root becomes MEDIUM. Ranges are checked top down, so a width
                // equal to largeWidth becomes MAX.
                val largeWidth = (YPayButton.LARGE_WIDTH * scale).toInt()
                val mediumWidth = (YPayButton.MEDIUM_WIDTH * scale).toInt()
                val actualWidth = root.width

                val size = when {
                    actualWidth in largeWidth..Int.MAX_VALUE -> {
                        logoText.textSize = 18f
                        personalizedText.textSize = 14f
                        ButtonSize.MAX
                    }

                    actualWidth in mediumWidth..largeWidth -> {
                        logoText.textSize = 16f
                        personalizedText.textSize = 12f
                        ButtonSize.MEDIUM
                    }

                    else -> {
                        // MIN sets no text sizes, so the texts keep the sizes from the previous
                        // call.
                        if (actualWidth in 0..mediumWidth) {
                            ButtonSize.MIN
                        } else {
                            ButtonSize.MIN
                        }
                    }
                }

                // The level is stored before the mode dispatch, so updateText and the progress
                // label read the size just picked.
                level = size

                when (state.attributeKey) {
                    ButtonState.AttributeKey.CONTENT -> {
                        updateText(
                            state.personalization,
                            level,
                            state.hostConfig.colorScheme
                        )
                    }

                    ButtonState.AttributeKey.SPINNER -> {
                        spinner.run {
                            visibility = View.VISIBLE
                            logo.visibility = View.INVISIBLE
                            progressText.visibility = View.INVISIBLE

                            // The progress icon is tinted with the logo text color, so it matches
                            // the scheme and light-mode choice above.
                            val iconRes = R.drawable.t0r_progress_bar
                            val drawable = ResourceUtils.getDrawable(context, iconRes)

                            drawable?.setTint(context.getColor(getTextColorRes(state)))
                            setImageDrawable(drawable)
                            spinnerAnimator.start()
                        }
                    }

                    ButtonState.AttributeKey.PROGRESS -> {
                        progressText.run {
                            spinner.visibility = View.INVISIBLE
                            logo.visibility = View.INVISIBLE
                            visibility = View.VISIBLE

                            setTextColor(context.getColor(getTextColorRes(state)))

                            // make sure the spinner is not animating
                            spinnerAnimator.cancel()

                            text = when (level) {
                                ButtonSize.MAX -> context.getString(R.string.ypay_changing_payment)
                                ButtonSize.MEDIUM -> context.getString(R.string.ypay_payment_progress)
                                ButtonSize.MIN -> context.getString(R.string.ypay_loading)
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Root height at which the logo is shown at its natural size; apply divides the root
         * height by this value.
         */
        val REFERENCE_HEIGHT = ResourceUtils.dpToPx(52)
    }
}
