package p1

/** AndroidX NotificationCompat.BigPictureStyle under its minified name. */
typealias n_2 = androidx.core.app.NotificationCompat.BigPictureStyle
