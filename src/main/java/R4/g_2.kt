package R4

/** Coil ImageRequest under its minified name; a_2 is its Builder. */
object g_2 {
    typealias a_2 = coil.request.ImageRequest.Builder
}
