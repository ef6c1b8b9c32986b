package androidx.compose.ui.res

import androidx.compose.runtime.Composer

// stringResource in the shape lowered code calls it, with the composer as the last argument.

/** stringResource(id) */
fun stringResource(id: Int, composer: Composer): String = H0.e_2.b(id, composer)
