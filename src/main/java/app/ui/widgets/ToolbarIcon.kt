package app.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

/** A toolbar action: the icon, tinted with the theme's icon colour, that calls onClick when tapped. */
@Composable
fun ToolbarIcon(@DrawableRes icon: Int, onClick: () -> Unit) {
    Icon(
        painterResource(icon),
        contentDescription = null,
        modifier = Modifier.clickable(onClick = onClick).padding(12.dp),
        tint = CustomTheme.colors.icon.primary,
    )
}
