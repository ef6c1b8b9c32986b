package app.toolbar

import androidx.compose.runtime.Composable
import app.banner2.ClickableIconButton
import com.valnodor.mobileapp.R

/**
 * The share icon of a toolbar's action slot.
 */
@Composable
fun ShareIconButton(onClick: () -> Unit) {
    ClickableIconButton(iconResId = R.drawable.ic_share, onClick = onClick)
}
