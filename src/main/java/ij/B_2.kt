package ij

/** OkHttp Response under its minified name. */
typealias B_2 = okhttp3.Response
