/*
 * Singleton home output whose overridden toString returns a shorter label than the object's
 * declared name.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object EcsclusiveRequested : HomeComponent.Output {
    override fun toString(): String = "Ecsclusive"
}
