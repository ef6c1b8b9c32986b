package com.valnodor.mobileapp.features.catalog.presentation.norneza

import java.net.MalformedURLException

/**
 * Run through safeRun for a shop-in-shop link that is not a valid URL: it fails with the link, so
 * the error handler shows the error.
 */
internal class InvalidLinkCallback(
    private val receiver: RealNorneZaComponent,
    private val link: String,
) : () -> Unit {
    override fun invoke() {
        throw MalformedURLException("Invalid shop-in-shop link: $link")
    }
}
