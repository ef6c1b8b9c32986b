// Stand-in for the ad SDK's bids (tech.belbedex advertising SDK, named `bidding` in the tree; not
// in the tree and served by no registry).
package bidding

object Bids {
    /** The bid a banner was won with. */
    class BidEntity
}
