package sbp.banks

import android.content.Context

/**
 * Opens other apps (a bank app for an SBP link) from the application context.
 */
class AppsManager(val context: Context)
