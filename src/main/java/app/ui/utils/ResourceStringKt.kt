/*
 * Adds a StringDesc companion helper that wraps a raw Android string resource id in a moko
 * ResourceStringDesc.
 */
package app.ui.utils

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc

fun dev.icerock.moko.resources.desc.StringDesc.Companion.toResourceStringDesc(
    resource: Int
): dev.icerock.moko.resources.desc.ResourceStringDesc =
    ResourceStringDesc(
        StringResource(
            resourceId = resource
        )
    )
