package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner2.IconButton
import app.graphics2.BackgroundShapes
import androidx.compose.foundation.layout.BoxScope
import app.theme.LocalCustomColors
import catalog2.ToolbarCategory

/** Logo slot: an icon button. */
val logoSlot: @Composable BoxScope.() -> Unit = {
    IconButton()
}

/** Category bar with no-op callbacks. */
private val categoryToolbarContent: @Composable () -> Unit = {
    CategoryBar(
        categories = ToolbarCategory.CATEGORIES,
        onSearchClick = EmptyCallback,
        onCategoryClick = ClickNoOp
    )
}

/** Box filling the available space with the theme background color. */
private val themedFillContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.background,
                shape = BackgroundShapes.border
            )
    )
}
