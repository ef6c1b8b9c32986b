package app.text

import Jh.ErrorText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The text resolved against the current context's resources. */
@Composable
fun ErrorText.asString(): String = toString(LocalContext.current)
