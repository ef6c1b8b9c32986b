package app.product3

import catalog2.OfferId

/**
 * Private to this file; wraps each volume's raw offerId in OfferId.
 */
private object VolumeIdMapper : Function1<ProductVolume, OfferId> {
    override fun invoke(p1: ProductVolume) = OfferId(p1.offerId)
}
