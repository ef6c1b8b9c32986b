package nk

/** Retrofit @Header under its minified name. */
typealias i_2 = retrofit2.http.Header
