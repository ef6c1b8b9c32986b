package nk

/** Retrofit @GET under its minified name. */
typealias f_2 = retrofit2.http.GET
