/*
 * Singleton home output with no fields; as a data object, any two references to it compare equal.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object DeliveryRequested : HomeComponent.Output
