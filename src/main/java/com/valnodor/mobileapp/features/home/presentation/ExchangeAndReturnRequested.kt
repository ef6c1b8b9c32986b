/*
 * Singleton home output with no fields; equality checks against it reduce to a type check.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object ExchangeAndReturnRequested : HomeComponent.Output
