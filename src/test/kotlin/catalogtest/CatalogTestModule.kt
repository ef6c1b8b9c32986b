package catalogtest

import android.app.Application
import android.content.Context
import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import catalog.di.ToolbarCategoriesRepositoryDefinition
import app.crashlytics.CrashlyticsService
import app.network.ApiServiceFactory
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * What the catalog's jobs need beyond the program's module list: the content API and the menu's
 * repository, which catalog.di.appModule (catalog/di/ComponentsKt, still left out) registers; and, for tests that
 * start Koin without authtest.AuthTestKoin, what App.initKoin hands in (application, context) and a
 * Crashlytics that keeps nothing (Firebase is not started under Robolectric).
 */
val catalogTestModule = module {
    single<Application> { RuntimeEnvironment.getApplication() }
    single<Context> { RuntimeEnvironment.getApplication() }
    single<CrashlyticsService> {
        object : CrashlyticsService {
            override fun setCustomKey(key: String, value: String) = Unit
            override fun recordException(exception: Exception) = Unit
            override fun log(message: String) = Unit
        }
    }
    single { get<ApiServiceFactory>().createService(ContentApi::class.java) }
    single<ToolbarCategoriesRepository>(definition = ToolbarCategoriesRepositoryDefinition)
}
