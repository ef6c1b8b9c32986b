/*
 * Singleton home output SelviVikRequested, with no fields and data-object equality and toString.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object SelviVikRequested : HomeComponent.Output
