package telvidex

import app.news2.NewsTag
import app.product3.ProductColor
import kotlin.jvm.functions.Function1
import news.ui.NewsViewModel

// Class id 0 forwards to the product color selection, any other id to the news tag selection.
class SelectionReference(private val classId: Int, private val receiver: Any?) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any classId other than 0 is treated as news; a mismatched receiver or argument type
        // throws ClassCastException.
        if (classId == 0) {
            (receiver as ProductDetailsPresenter).onChangeColorClick(p1 as ProductColor)
        } else {
            (receiver as NewsViewModel).openNewsItem(p1 as NewsTag)
        }
    }
}
