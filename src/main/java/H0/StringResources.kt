package H0

import androidx.compose.runtime.Composer

// StringResources_androidKt.stringResource under this package, as some lowered code imports it.

/** stringResource(id) with an explicit composer */
fun stringResource(id: Int, composer: Composer): String = e_2.b(id, composer)
