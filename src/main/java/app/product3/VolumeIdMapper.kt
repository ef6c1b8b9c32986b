package app.product3

import catalog2.OfferId

/**
 * Private to this file; gives each volume's offerId.
 */
private object VolumeIdMapper : Function1<ProductVolume, OfferId> {
    override fun invoke(p1: ProductVolume) = p1.offerId
}
