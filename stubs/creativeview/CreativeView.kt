// Stand-in for the ad SDK's creative view (tech.belbedex advertising SDK, named `creativeview` in
// the tree; the SDK's view classes are not in the tree and no registry serves them). A plain view
// that holds its query and delegates; it shows no ad, so it has no media or banner view.
package creativeview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import tech.belbedex.advertisingsdk.creative.domain.model.CreativeQuery

open class CreativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var query: CreativeQuery? = null
    var delegate: ViewDelegate? = null
    var statisticDelegate: StatDelegate? = null
    open val mediaView: MediaView? get() = null
    open val bannerView: BannerView? get() = null

    fun getQuery(): CreativeQuery? = query

    fun setQuery(value: CreativeQuery?) {
        query = value
    }
}
