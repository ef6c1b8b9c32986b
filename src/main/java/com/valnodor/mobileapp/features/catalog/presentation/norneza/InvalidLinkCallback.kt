package com.valnodor.mobileapp.features.catalog.presentation.norneza

import java.net.MalformedURLException

/**
 * Run through safeRun for a link the shop-in-shop does not handle in place (not the store's host
 * and brand): it fails with the link, so the error handler shows the error.
 */
internal class InvalidLinkCallback(
    private val receiver: RealNorneZaComponent,
    private val link: String,
) : () -> Unit {
    override fun invoke() {
        throw MalformedURLException("Invalid shop-in-shop link: $link")
    }
}
