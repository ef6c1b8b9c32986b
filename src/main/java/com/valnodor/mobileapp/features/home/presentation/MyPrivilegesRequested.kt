/*
 * Singleton home output with no payload; all references point to the same instance.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object MyPrivilegesRequested : HomeComponent.Output
