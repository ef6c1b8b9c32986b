package app.di8

import android.content.Context
import container.ComponentHost
import app.notification.permission.NotificationPermissionChecker
import parameters.ParametersHolder
import app.permissions.PermissionService

/**
 * Both Context and PermissionService must be resolvable from the host; params are never read.
 */
internal object NotificationPermissionCheckerFactory : (ComponentHost, ParametersHolder) -> NotificationPermissionChecker {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): NotificationPermissionChecker =
        NotificationPermissionChecker(scope.get<Context>(), scope.get<PermissionService>())
}
