// Stands in for moko-resources' resources-compose (dev.icerock.moko:resources-compose-android),
// which the registry doesn't serve at the 0.24.5 of resources-android: the two calls the code uses.
package dev.icerock.moko.resources.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc

@Composable
fun stringResource(resource: StringResource): String =
    androidx.compose.ui.res.stringResource(resource.resourceId)

@Composable
fun StringDesc.localized(): String = toString(LocalContext.current)
