/*
 * Singleton home output without fields; its equals, hashCode and toString come from being a data
 * object.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object BeautyServicesRequested : HomeComponent.Output
