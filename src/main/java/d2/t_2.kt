package d2

/** media3 Player under its minified name. */
typealias t_2 = androidx.media3.common.Player
