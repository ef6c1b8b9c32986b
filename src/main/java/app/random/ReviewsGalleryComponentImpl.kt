package app.random

import android.app.Application
import component.KoinOwner
import org.koin.core.Koin

/**
 * Reaches the Koin container from places that Android creates itself (services, workers): the
 * application started it and holds it.
 */
object ReviewsGalleryComponentImpl {
    fun koinContext(application: Application): Koin = (application as KoinOwner).koin
}
