/*
 * Singleton home output with no state, so one shared instance serves every use.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data object LoyaltyProgramRequested : HomeComponent.Output
