/*
 * Singleton home output with no data, so every reference is the same shared instance.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object ContactsRequested : HomeComponent.Output
