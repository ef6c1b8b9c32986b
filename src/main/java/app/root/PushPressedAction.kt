/*
 * Reports a push notification tap by passing the request's link to the root component's push
 * repository.
 */
package app.root

import deeplink.PushRequest
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent

/**
 * Track push tap
 */
class PushPressedAction(
    private val component: RealRootComponent,
    private val request: PushRequest
) {

    suspend fun run() {
        component.pushRepository.trackTap(request.link)
    }

}
