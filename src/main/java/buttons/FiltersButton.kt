/*
 * Draws a clickable row holding an icon, a label and, while count is positive, a round badge with
 * the count. The second overload serves lowered callers. It turns their nullable modifier and
 * defaults mask into a normal call and runs it through runComposable.
 */
package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import bridge.runComposable

/** The filters button: its icon and label, and a badge with [count] while filters are chosen. */
@Composable
fun FiltersButton(modifier: Modifier = Modifier, onClick: () -> Unit, count: Int) {
    // clickable is the first modifier after the caller's, so the whole row, badge included, is the
    // tap target. Its children are spaced 4dp apart.
    Row(
        modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(2131231307), null)
        Text(stringResource(2131951794), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular)
        // A count of zero or less draws no badge.
        if (count > 0) {
            // The badge is an 18dp circle filled with the primary text colour. The count inside is
            // drawn in the background colour, so it reverses the label's colours.
            Box(Modifier.size(18.dp).background(CustomTheme.colors.text.primary, CircleShape), contentAlignment = Alignment.Center) {
                Text(count.toString(), color = CustomTheme.colors.common.background, style = CustomTheme.typography.body.small)
            }
        }
    }
}

/** FiltersButton for lowered callers (defaults bit 0: the modifier takes its default). */
@Suppress("UNUSED_PARAMETER")
fun FiltersButton(modifier: Modifier?, onClick: () -> Any?, count: Int, unused: Any?, composer: Composer, changed: Int, defaults: Int) =
    composer.runComposable {
        // Bit 0 of defaults or a null modifier gives Modifier. onClick returns Any?, so it is
        // wrapped in a Unit lambda and its result is dropped. The unused and changed arguments are
        // not passed on.
        FiltersButton(if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier, { onClick() }, count)
    }
