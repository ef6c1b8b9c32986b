package ij

/** OkHttp Interceptor under its minified name. */
typealias s_2 = okhttp3.Interceptor
