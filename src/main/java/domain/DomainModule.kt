package domain

import org.koin.dsl.module

/**
 * Sign-in and the session: the auth repository and its token store.
 */
object DomainModule {
    val module = module {
        includes(app.di9.appModule)
    }
}
