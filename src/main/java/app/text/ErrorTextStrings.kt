package app.text

import dev.icerock.moko.resources.desc.StringDesc
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The text resolved against the current context's resources. */
@Composable
fun StringDesc.asString(): String = toString(LocalContext.current)
