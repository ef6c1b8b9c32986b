/*
 * Exposes SecondaryCustomColorsIconContent under another name; both names refer to one lambda.
 */
package app.events.list

import androidx.compose.runtime.Composable

val SecondaryCustomColorsIcon: @Composable () -> Unit = SecondaryCustomColorsIconContent
