package app.banner2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Composable function to display the empty-state image with the given icon centred on top of it.
 * @param messageRes Drawable resource of the icon. * */
@Composable
fun showEmpty(@DrawableRes messageRes: Int, modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        // Both images have a null contentDescription, so accessibility services skip this state.
        Image(
            painter = painterResource(R.drawable.ic_empty),
            contentDescription = null,
        )
        // The icon is declared after the image, so it is drawn on top, centred by the Box.
        Icon(
            painter = painterResource(messageRes),
            contentDescription = null,
        )
    }
}
