package shared

import org.koin.dsl.module

/**
 * The onboarding and home data.
 */
object SharedModule {
    val module = module {
        includes(app.di7.appModule, di.modules.dataModule)
    }
}
