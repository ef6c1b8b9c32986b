/*
 * Wraps the club's advantages as one list; data-class equality compares that list.
 */
package app.club

data class Club(val advantages: List<Advantage>)
