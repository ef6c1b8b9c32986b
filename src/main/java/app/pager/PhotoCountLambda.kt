/*
 * Supplies the pager's page count as the size of the photo list.
 */
package app.pager

import kotlin.jvm.functions.Function0

class PhotoCountLambda(
    private val photos: List<String>,
) : Function0<Int> {
    public override fun invoke(): Int = photos.size
}
