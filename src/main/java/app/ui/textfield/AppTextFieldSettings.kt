package app.ui.textfield

import M0.N_2
import app.graphics2.y_2

/**
 * As a data class, equals, hashCode and copy cover all ten properties.
 */
data class AppTextFieldSettings(
    val backgroundColor: y_2,
    val isStrokeColor: Boolean,
    val textColor: y_2,
    val textStyle: N_2,
    val labelColor: y_2,
    val labelStyle: N_2,
    val supportTextColor: y_2,
    val supportTextStyle: N_2,
    val isIconVisible: Boolean,
    val isTrailingIconSpecified: Boolean
)
