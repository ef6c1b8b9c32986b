/*
 * Captures every argument of a TitledText call so that the call can be run again later with the
 * same values on recomposition.
 */
package app.banner2

import K.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Recomposition callback that calls [TitledText] again with the captured arguments.
 */
class ContentLambda(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val enabled: Boolean,
    private val onClick: (Any?) -> Unit,
    private val horizontalAlignment: d0.e_2.b_2,
    private val selected: Boolean,
    private val color: Long,
    private val fontWeight: X0.i_2,
    private val textStyle: TextStyle,
    private val labels: List<String>,
    private val onTextChange: (String) -> Unit,
    private val innerModifier: Modifier.Companion,
    private val labelModifier: Modifier,
    private val expanded: Boolean,
    private val variant: ButtonVariant,
    private val contentPadding: y.g0_2,
    private val background: Long,
    private val secondaryStyle: TextStyle,

    ) :Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Arguments bind by position, so their order must match TitledText's parameters. The
        // incoming changed value is unused: the flags come from a fixed constant with its lowest
        // bit set, passed through n_2.d.
        TitledText(modifier, title, subtitle, enabled, onClick, horizontalAlignment, selected, color, fontWeight, textStyle, labels, onTextChange, innerModifier, labelModifier, expanded, variant, contentPadding, background, secondaryStyle, composer, n_2.d(102432775 or 1))
    }

}
