package p1

/** AndroidX NotificationCompat.Builder under its minified name. */
typealias p_2 = androidx.core.app.NotificationCompat.Builder
