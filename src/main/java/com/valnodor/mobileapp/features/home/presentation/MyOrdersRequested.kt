/*
 * Singleton home output without fields; data object gives it value equality and a name-based
 * toString.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object MyOrdersRequested : HomeComponent.Output
