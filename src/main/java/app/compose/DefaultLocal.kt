/*
 * Provides a static composition local for a Koin instance that reads as null wherever no value is
 * provided.
 */
package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import org.koin.core.Koin

/**
 * Composition local whose default value is null.
 */
object DefaultLocal {
    val DEFAULT_LOCAL: ProvidableCompositionLocal<Koin?> = staticCompositionLocalOf(NullInitializer)

    object NullInitializer : () -> Koin? {
        override operator fun invoke(): Koin? = null
    }
}
