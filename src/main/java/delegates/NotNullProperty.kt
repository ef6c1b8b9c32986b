/*
 * Holds a value that must be set before it is read: getValue throws IllegalStateException, naming
 * the property, while value is still null.
 */
package delegates

import reflect.KProperty

internal class NotNullProperty<T : Any> {
    var value: T? = null

    fun getValue(property: KProperty<*>, thisRef: Any?): T {
        return checkNotNull(value) {
            "Property ${property.name} should be initialized before get."
        }
    }

    override fun toString(): String {
        return "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
    }
}
