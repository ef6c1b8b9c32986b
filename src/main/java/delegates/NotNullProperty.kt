package delegates

import reflect.KProperty

internal class NotNullProperty<T : Any> {
    var value: Float? = null

    /**
     * Reading before a value is set throws IllegalStateException naming the property.
     */
    fun getValue(property: KProperty<*>, thisRef: Any?): Any {
        return checkNotNull(value) {
            "Property ${property.name} should be initialized before get."
        }
    }

    override fun toString(): String {
        return "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
    }
}
