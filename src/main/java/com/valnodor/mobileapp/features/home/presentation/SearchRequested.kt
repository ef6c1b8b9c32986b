/*
 * Singleton home output with no parameters; equality checks reduce to a type check.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object SearchRequested : HomeComponent.Output
