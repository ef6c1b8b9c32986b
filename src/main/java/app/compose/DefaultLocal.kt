package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.di2.KoinContext

/**
 * Composition local whose default value is null.
 */
object DefaultLocal {
    /**
     * Reading this local with no provider gives null instead of failing.
     */
    val DEFAULT_LOCAL: ProvidableCompositionLocal<KoinContext?> = staticCompositionLocalOf(NullInitializer)

    object NullInitializer : () -> KoinContext? {
        override operator fun invoke(): KoinContext? = null
    }
}
