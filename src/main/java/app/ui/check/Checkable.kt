package app.ui.check

/**
 * The [Checkable] class is a simple interface that allows to implement the check method.
 */
interface Checkable {

    // Method to override in subclasses.
    fun check(): Boolean
}
