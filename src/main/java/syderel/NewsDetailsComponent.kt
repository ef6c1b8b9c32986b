/*
 * Declares the contract between the news screen and its logic: callbacks the web view and toolbar
 * invoke, and read-only flows the UI observes.
 */
package syderel

import app.news2.WebNewsInfo
import kotlinx.coroutines.flow.StateFlow

interface NewsDetailsComponent {
    fun handleUrlClick(url: String): Boolean
    fun onShareClick()
    fun scrollPositionUpdate(scrollPosition: Int)
    fun updateHistoryUrl(value: String)
    fun interceptAddInCart()
    fun getNewsInfoState(): StateFlow<WebNewsInfo?>
    fun getScrollPositionState(): StateFlow<Int>
    fun getHistoryUrlState(): StateFlow<String?>
}
