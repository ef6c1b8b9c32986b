/*
 * Home output carrying a link that defaults to a private constant URL; its custom toString prints
 * that link under a shorter label.
 */
package com.valnodor.mobileapp.features.home.presentation

private const val EXTRAORDINARY_COLLECTION_LINK = "https://beautystore.example/extraordinary_collection/"

internal data class ExtraordinaryCollectionRequested(
    val link: String = EXTRAORDINARY_COLLECTION_LINK
) : HomeComponent.Output {
    override fun toString(): String = "ExtraordinaryCollection(link=$link)"
}
