package nk

/** Retrofit @Path under its minified name. */
typealias s_2 = retrofit2.http.Path
