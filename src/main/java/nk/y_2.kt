package nk

/** Retrofit @Url under its minified name. */
typealias y_2 = retrofit2.http.Url
