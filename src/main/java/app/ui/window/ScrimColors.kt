package app.ui.window

import androidx.compose.ui.graphics.Color
import app.graphics2.A_2
import l0.e_2

/**
 * scrimColor is built once, when ScrimColors is first used, and transformColorForLightContent
 * reuses that same value on every call.
 */
object ScrimColors {

    // Color to use.
    val scrimColor = A_2.a(0.0f, 0.0f, 0.0f, 0.3f, e_2.e)

    /**
     * Function to blend the scrim color with the received one.
     */
    val transformColorForLightContent: (Color) -> Color = { received ->
        A_2.f(scrimColor, received)
    }
}
