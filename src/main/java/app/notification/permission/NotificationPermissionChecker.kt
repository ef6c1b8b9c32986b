/*
 * Reports whether the app can show notifications, adding the runtime permission check only where
 * the platform requires it.
 */
package app.notification.permission

import app.permissions.PermissionService
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class NotificationPermissionChecker(
    val context: Context,
    val permissionService: PermissionService,
) : NotificationChecker {

    override fun areNotificationsEnabled(): Boolean {
        // From API 33 POST_NOTIFICATIONS is a runtime permission, so both it and the app-level
        // notification switch must allow notifications.
        return if (Build.VERSION.SDK_INT >= 33) {
            permissionService.isGranted(Manifest.permission.POST_NOTIFICATIONS) &&
                NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            // Below API 33 there is no runtime permission, so only the notification switch counts.
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
