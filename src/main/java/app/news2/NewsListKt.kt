/*
 * Shifts every item's id by delta; for example, id 3 with delta 10 becomes 13.
 */
package app.news2

fun ArrayList<News>.offsetIds(delta: Int): ArrayList<News> = map {
	it.copy(id = NewsId(it.id.value + delta))
} as ArrayList<News>
