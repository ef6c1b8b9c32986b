// Stand-in for the ad SDK's creative-view listener and delegates (tech.belbedex advertising SDK,
// named `creativeview` in the tree; not in the tree and served by no registry).
package creativeview

/** Told about the creatives a view loads. */
interface Listener

/** Handles what a creative view shows. */
interface ViewDelegate

/** Handles the statistics of a creative view. */
interface StatDelegate

/** A video player inside a creative. */
interface MediaView {
    fun resume()
    fun pause()
    fun release()
}

/** A banner inside a creative. */
interface BannerView {
    fun hide(notifyDelegate: Boolean)
}
