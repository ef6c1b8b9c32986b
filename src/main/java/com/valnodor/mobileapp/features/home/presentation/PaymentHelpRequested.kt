/*
 * Singleton home output with no parameters; a data object with no fields has nothing to copy.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object PaymentHelpRequested : HomeComponent.Output
