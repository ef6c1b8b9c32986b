/*
 * Singleton home output with no parameters; its data-object toString returns the object's name,
 * "GiftCardsRequested".
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object GiftCardsRequested : HomeComponent.Output
