/*
 * Home output holding a web info value that can be of any type, nullable, and null by default.
 */
package com.valnodor.mobileapp.features.home.presentation

internal data class EventRequested(
    val webInfo: Any? = null
) : HomeComponent.Output
