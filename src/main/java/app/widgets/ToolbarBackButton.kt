package app.widgets

import androidx.compose.runtime.Composable
import app.banner2.ClickableIconButton
import com.valnodor.mobileapp.R

/** The back arrow at the start of a toolbar. */
@Composable
fun ToolbarBackButton(onClick: () -> Unit) {
    ClickableIconButton(iconResId = R.drawable.ic_back, onClick = onClick)
}
