/*
 * Singleton home output with no fields; its toString is the object's name.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object ProductsWithDiscountRequested : HomeComponent.Output
