package d2

/** media3 MediaItem under its minified name. */
typealias n_2 = androidx.media3.common.MediaItem
