/*
 * Holds the last seen key set; assign keys before reading it.
 */
package app.ui3

class ChildKeys {
    lateinit var keys: HashSet<Any>
}
