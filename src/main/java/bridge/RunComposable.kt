package bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs a real composable with the composer that lowered code hands in: a `@Composable () -> Unit`
 * lambda is, once compiled, a `(Composer, Int) -> Unit`; it is invoked with no changed flags.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.runComposable(body: @Composable () -> Unit) = (body as (Composer, Int) -> Unit)(this, 0)
