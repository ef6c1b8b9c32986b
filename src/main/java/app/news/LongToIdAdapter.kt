/*
 * Forwards each click to the wrapped callback as a new RichContentId with the same value.
 */
package app.news

import app.news2.RichContentId

class LongToIdAdapter(private val onClick: (RichContentId) -> Unit) : (RichContentId) -> Unit {
    override fun invoke(id: RichContentId) {
        this.onClick(RichContentId(id.value))
    }
}
