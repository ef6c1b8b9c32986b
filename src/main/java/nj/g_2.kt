package nj

/** OkHttp Interceptor.Chain under its minified name. */
typealias g_2 = okhttp3.Interceptor.Chain
