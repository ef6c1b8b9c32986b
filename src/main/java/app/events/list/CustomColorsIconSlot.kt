/*
 * Exposes CustomColorsIconContent under another name; both names refer to one lambda.
 */
package app.events.list

import androidx.compose.runtime.Composable

val CustomColorsIcon: @Composable () -> Unit = CustomColorsIconContent
