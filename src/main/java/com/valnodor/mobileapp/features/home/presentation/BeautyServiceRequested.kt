/*
 * Home output that carries one news id; when none is given, the id defaults to NewsId(0L).
 */
package com.valnodor.mobileapp.features.home.presentation

import app.news2.NewsId

internal data class BeautyServiceRequested(
    val serviceId: NewsId = NewsId(0L)
) : HomeComponent.Output
