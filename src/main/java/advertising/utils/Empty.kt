/*
 * Declares an internal singleton object that has no members.
 */
package advertising.utils

internal object Empty
