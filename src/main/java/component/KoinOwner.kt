package component

import org.koin.core.Koin

/** An object (the application) that holds the Koin container it started. */
interface KoinOwner {
    val koin: Koin
}
