package app.notification.permission

/**
 * Tells whether the app may show notifications.
 */
interface NotificationChecker {
    fun areNotificationsEnabled(): Boolean
}
