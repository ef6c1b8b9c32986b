package nk

/** Retrofit @POST under its minified name. */
typealias o_2 = retrofit2.http.POST
