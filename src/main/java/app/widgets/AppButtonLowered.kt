/*
 * Gives lowered callers, which pass a composer, two changed words and a defaults mask, a way into
 * the real AppButton. The call builds a composable lambda that swaps in each default the mask asks
 * for, then runs that lambda with the caller's composer through runComposable.
 * AppButtonKt.AppButton forwards every argument unchanged to the top-level function, so both names
 * do the same thing.
 */
package app.widgets

import bridge.runComposable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import catalog2.BrandId

/**
 * AppButton for lowered callers, which pass the composer, the changed flags and the defaults mask
 * (bit n set: parameter n takes its default).
 */
@JvmName("AppButtonLowered")
fun AppButton(
    text: String,
    modifier: Modifier?,
    onClick: () -> Unit,
    enabled: Boolean,
    loading: Boolean,
    size: AppButtonSize?,
    style: AppButtonStyle?,
    leadingIcon: Int?,
    trailingIcon: Int?,
    endIcon: Int?,
    content: AppButtonContent?,
    brands: List<BrandId>?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Mask bits follow parameter positions. Bit 1 is modifier, 3 is enabled, 4 is loading, 5 is
    // size, 6 is style, 10 is content and 11 is brands. A null nullable argument also takes its
    // default. For example, defaults 0x22 sets bits 1 and 5, which gives Modifier and
    // AppButtonSize.Medium. Text, onClick and the three icons always pass through as given.
    val body: @Composable () -> Unit = {
        AppButton(
            text = text,
            modifier = if (defaults and 0x2 != 0 || modifier == null) Modifier else modifier,
            onClick = onClick,
            enabled = if (defaults and 0x8 != 0) true else enabled,
            loading = if (defaults and 0x10 != 0) false else loading,
            size = if (defaults and 0x20 != 0 || size == null) AppButtonSize.Medium else size,
            style = if (defaults and 0x40 != 0 || style == null) AppButtonStyle.Primary else style,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            endIcon = endIcon,
            content = if (defaults and 0x400 != 0 || content == null) AppButtonContent.Icon else content,
            brands = if (defaults and 0x800 != 0 || brands == null) emptyList() else brands,
        )
    }
    // Runs the lambda with this composer and no changed flags, so the changed and changed1 words
    // take no part in the call.
    composer.runComposable(body)
}

/** The same, under the file-class name that lowered callers use. */
object AppButtonKt {
    /**
     * JvmStatic makes this a static method on AppButtonKt, so callers can reach it under the
     * file-class name without an instance.
     */
    @JvmStatic
    fun AppButton(
        text: String,
        modifier: Modifier?,
        onClick: () -> Unit,
        enabled: Boolean,
        loading: Boolean,
        size: AppButtonSize?,
        style: AppButtonStyle?,
        leadingIcon: Int?,
        trailingIcon: Int?,
        endIcon: Int?,
        content: AppButtonContent?,
        brands: List<BrandId>?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = app.widgets.AppButton(
        text, modifier, onClick, enabled, loading, size, style, leadingIcon, trailingIcon, endIcon,
        content, brands, composer, changed, changed1, defaults
    )
}
