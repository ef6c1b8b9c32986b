package vj

/** Okio FileSystem under its minified name. */
typealias v_2 = okio.FileSystem
