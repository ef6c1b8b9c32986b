package com.valnodor.mobileapp.features.catalog.presentation.filters

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import bridge.runComposable

/** The catalog's Filter child: FilterScreen for the lowered child renderer. */
object FilterHolder {
    fun FilterScreen(component: FilterComponent, modifier: Modifier?, composer: Composer, changed: Int) =
        composer.runComposable { com.valnodor.mobileapp.features.catalog.presentation.filters.FilterScreen(component, modifier ?: Modifier) }
}
