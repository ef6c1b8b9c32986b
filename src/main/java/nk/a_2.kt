package nk

/** Retrofit @Body under its minified name. */
typealias a_2 = retrofit2.http.Body
