/*
 * Wraps the Context resolved from the Koin scope in an ExternalMailLauncher, and the parameters
 * holder is not read.
 */
package app.di8

import android.content.Context
import org.koin.core.scope.Scope
import mail.ExternalMailLauncher
import org.koin.core.parameter.ParametersHolder

internal object MailLauncherFactory : (Scope, ParametersHolder) -> ExternalMailLauncher {
    override fun invoke(scope: Scope, params: ParametersHolder): ExternalMailLauncher =
        ExternalMailLauncher(scope.get<Context>())
}
