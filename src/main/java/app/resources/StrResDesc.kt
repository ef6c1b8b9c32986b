package app.resources

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

/** The Android string resource with this id, as text a screen resolves later. */
fun Int.strResDesc(): StringDesc = StringResource(this).desc()
