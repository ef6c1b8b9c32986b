package app.di8

import org.koin.core.scope.Scope
import app.crashlytics.CrashlyticsService
import app.errors.ErrorHandler
import messages.MessageService
import org.koin.core.parameter.ParametersHolder

/**
 * Needs MessageService and CrashlyticsService from the host; CrashlyticsInitializer and
 * EvroTor tracking both take this handler.
 */
internal object ErrorHandlerFactory : (Scope, ParametersHolder) -> ErrorHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): ErrorHandler =
        ErrorHandler(
            messageService = scope.get<MessageService>(),
            crashlyticsService = scope.get<CrashlyticsService>(),
        )
}
