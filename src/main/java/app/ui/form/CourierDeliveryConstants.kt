package app.ui.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * Holds reusable constants for the courier delivery screen.
 */
internal object CourierDeliveryConstants {
    /**
     * Composable lambda that renders the animated notice caption.
     */
    val animatedNoticeComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        showCaption(
            stringResource(R.string.under_wraps_info),
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
        )
    }
}
