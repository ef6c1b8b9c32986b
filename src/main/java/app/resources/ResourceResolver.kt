package app.resources

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc

/**
 * Turns an Android string resource id into a text description that the screen resolves later.
 */
object ResourceResolver {
    fun resolve(id: Int): ResourceStringDesc = ResourceStringDesc(StringResource(id))
}
