package app.contact

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.getCustomColors

object ContactComposables {

    /** The dot beside "My orders" while an order is active. */
    val indicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.size(8.dp).background(getCustomColors().fill.alert, CircleShape))
    }
}
