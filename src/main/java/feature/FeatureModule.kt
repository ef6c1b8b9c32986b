package feature

import org.koin.dsl.module

/**
 * The catalog and the content screens' data: catalog.di's singles and the catalog components'
 * definitions.
 */
object FeatureModule {
    val module = module {
        includes(catalog.di.appModule, app.catalog.components.module)
    }
}
