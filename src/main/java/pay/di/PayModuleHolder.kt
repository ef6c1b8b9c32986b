/*
 * Declares a Koin module that registers one shared DeepLinkParser.
 */
package pay.di

import app.crashlytics.CrashlyticsService
import app.deeplink.DeepLinkParser
import org.koin.core.module.Module
import org.koin.dsl.module

public object PayModuleHolder {
    public val module: Module = module {
        // Created once on first lookup; resolution fails if no CrashlyticsService is registered.
        single {
            DeepLinkParser(
                crashlytics = get<CrashlyticsService>(),
            )
        }
    }
}
