package app.banner2

import android.view.View

/**
 * Hands the web view's new vertical scroll offset to [onScrollChanged].
 */
class ScrollChangeListener(private val onScrollChanged: (Int) -> Unit) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onScrollChanged(scrollY)
    }
}
