/*
 * Draws one row of a single-choice list from the theme's colours and type, failing fast when no
 * theme supplies them. The row owns the click, and the radio button only shows the state.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * One choice of a single-choice list: the text with a radio button after it; the whole row is
 * clickable.
 */
@Composable
fun RadioButtonItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Throws on the first composition if no CustomTheme supplies the colours, rather than drawing
    // with missing colours.
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    // Making the whole row selectable, with the RadioButton role, lets a tap anywhere in the row
    // choose it, and lets accessibility services announce it as a radio button with its state.
    Row(
        modifier = modifier.selectable(selected = selected, role = Role.RadioButton, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 1f weight takes all the width the button leaves, so the button always sits at the
        // row's end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.text.primary,
            style = typography.body.regular,
        )
        // A null onClick leaves the click to the row, so one tap never fires twice.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = colors.text.primary, unselectedColor = colors.text.secondary),
        )
    }
}
