/*
 * Singleton home output with no payload; being a data object, its toString prints the object's
 * name.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object ClubRequested : HomeComponent.Output
