package app.di8

import android.content.Context
import container.ComponentHost
import mail.ExternalMailLauncher
import parameters.ParametersHolder

/**
 * Builds the mail launcher from the host's Context; params are never read.
 */
internal object MailLauncherFactory : (ComponentHost, ParametersHolder) -> ExternalMailLauncher {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): ExternalMailLauncher =
        ExternalMailLauncher(scope.get<Context>())
}
