/*
 * Bundles three colours and their N_2 styles, a background colour and three boolean flags into a
 * data class with generated equals, hashCode and copy.
 */
package app.ui.textfield

import M0.N_2
import androidx.compose.ui.graphics.Color

data class AppTextFieldSettings(
    val backgroundColor: Color,
    val isStrokeColor: Boolean,
    val textColor: Color,
    val textStyle: N_2,
    val labelColor: Color,
    val labelStyle: N_2,
    val supportTextColor: Color,
    val supportTextStyle: N_2,
    val isIconVisible: Boolean,
    val isTrailingIconSpecified: Boolean
)
