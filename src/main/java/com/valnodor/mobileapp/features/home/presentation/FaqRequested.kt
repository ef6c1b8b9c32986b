/*
 * Singleton home output with no parameters; matching it needs only an equality or type check.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object FaqRequested : HomeComponent.Output
