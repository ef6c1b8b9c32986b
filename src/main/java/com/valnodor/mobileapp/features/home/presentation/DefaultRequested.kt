/*
 * Home output declared as a plain class, not a data class, so each instance equals only itself.
 */
package com.valnodor.mobileapp.features.home.presentation

internal class DefaultRequested : HomeComponent.Output
