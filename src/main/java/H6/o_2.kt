package H6

/** Play services RemoteCall (a call run against a connected client, completing a task) under its minified name. */
typealias o_2 = com.google.android.gms.common.api.internal.RemoteCall<Any?, Any?>
