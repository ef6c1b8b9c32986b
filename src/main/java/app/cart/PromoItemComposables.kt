/*
 * Restart lambda for promoItem. It captures a promocode, modifiers, colors, text styles, float
 * sizes and flags, and replays them in the same order when Compose recomposes that scope.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.club.Promocode

class PromoItemComposables(
    private val promocode: Promocode,
    private val modifier: Modifier,
    private val leading: Modifier,
    private val title: Modifier,
    private val trailing: Modifier,
    private val subtitle: Long,
    private val contentPadding: TextStyle,
    private val leadingIconColor: Long,
    private val leadingIconScale: TextStyle,
    private val trailingIconColor: Long,
    private val trailingIconScale: TextStyle,
    private val borderColor: Long,
    private val textAlign: TextStyle,
    private val verticalAlignment: Float,
    private val showDivider: Boolean,
    private val spacing: Float,
    private val errorContainerColor : Float,
    flags: Int,
    private val enabled : Int

    ) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {

        // The changed mask comes from a fixed constant, so both the constructor's flags and the
        // incoming flags are ignored here. The stored enabled integer is passed after the composer
        // and mask, in the position that promoItem takes after them. Parameter names here do not
        // always match their types: for example, contentPadding holds a TextStyle and
        // verticalAlignment holds a Float. Their order must stay aligned with promoItem's
        // signature.
        val changed = updateChangedFlags(27657)
        promoItem(
            promocode,
            modifier,
            leading,
            title,
            trailing,
            subtitle,
           contentPadding,
            leadingIconColor,
            leadingIconScale,
            trailingIconColor,
            trailingIconScale,
            borderColor,
            textAlign,
            verticalAlignment,
            showDivider,
            spacing,
            errorContainerColor,
            composer,
            changed,
            enabled
        )
    }
}
