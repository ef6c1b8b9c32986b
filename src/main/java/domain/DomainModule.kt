package domain

import app.auth.AuthRepositoryImpl
import org.koin.dsl.module

/**
 * Sign-in and the session: the auth repository, its token store and the sign-in status.
 */
object DomainModule {
    val module = module {
        includes(app.di9.appModule)
        single<AuthStatusProvider> { get<AuthRepositoryImpl>() }
    }
}
