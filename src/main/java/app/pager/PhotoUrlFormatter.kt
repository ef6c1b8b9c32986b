/*
 * Turns an index into text such as "2 photoUrl", and the URL argument is ignored.
 */
package app.pager

val PhotoUrlFormatter: Function2<Int, String, String> = { index, _ -> "$index photoUrl" }
