package app.di8

import container.ComponentHost
import app.crashlytics.CrashlyticsService
import app.errors.ErrorHandler
import messages.MessageService
import parameters.ParametersHolder

/**
 * Needs MessageService and CrashlyticsService from the host; CrashlyticsInitializer and
 * EvroTor tracking both take this handler.
 */
internal object ErrorHandlerFactory : (ComponentHost, ParametersHolder) -> ErrorHandler {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): ErrorHandler =
        ErrorHandler(
            messageService = scope.get<MessageService>(),
            crashlyticsService = scope.get<CrashlyticsService>(),
        )
}
