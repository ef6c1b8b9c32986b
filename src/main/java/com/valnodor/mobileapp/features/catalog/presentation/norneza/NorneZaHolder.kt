package com.valnodor.mobileapp.features.catalog.presentation.norneza

import androidx.compose.runtime.Composer
import bridge.runComposable

/** NorneZaScreen for the catalog's lowered child renderer. */
object NorneZaHolder {
    fun showScreen(component: NorneZaComponent, composer: Composer, changed: Int) =
        composer.runComposable { NorneZaScreen(component) }
}
