package app.cart.ui

import androidx.compose.material.icons.Icons as MaterialIcons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import app.theme.CustomTheme
import com.valnodor.mobileapp.R

/** The colours CartComposables reads, from the app theme. */
internal object Colors {
    val SurfaceDefault: Color @Composable get() = CustomTheme.colors.common.backgroundCard
    val SurfacePrimary: Color @Composable get() = CustomTheme.colors.common.primary
    val TextPrimary: Color @Composable get() = CustomTheme.colors.text.primary
    val TextInverse: Color @Composable get() = CustomTheme.colors.text.invert
    val IconSecondary: Color @Composable get() = CustomTheme.colors.icon.secondary
}

/** The text styles CartComposables reads, from the app theme. */
internal object Typography {
    val Body: TextStyle @Composable get() = CustomTheme.typography.body.regular
    val Caption: TextStyle @Composable get() = CustomTheme.typography.caption.regular
    val Badge: TextStyle @Composable get() = CustomTheme.typography.caption.extraSmallBold
    val MicroText: TextStyle @Composable get() = CustomTheme.typography.caption.extraSmallRegular
}

/** The icons CartComposables draws: the gift badge and the plus between products and gifts. */
internal object Icons {
    val notification: Int = R.drawable.cart_gift_badge
    val Plus: ImageVector get() = MaterialIcons.Filled.Add
}
