package app.inapp

/**
 * This is a plain synchronous check, so callers get the status without suspending.
 */
interface NotificationStatusProvider {
    /**
     * Checks if notifications are enabled
     */
    fun isNotificationEnabled(): Boolean
}
