/*
 * Stores a value and passes the old and new values to afterChange after each write through
 * setValue; subclasses decide how to react.
 */
package delegates

import reflect.KProperty

internal abstract class ObservableProperty<V>(var value: V) {

    fun getValue(property: KProperty<*>, thisRef: Any?): V = value

    /**
     * The new value is stored before afterChange runs, so the hook sees the updated value. Writing
     * an equal value still triggers the hook.
     */
    fun setValue(property: KProperty<*>, value: V) {
        val oldValue: V = this.value

        this.value = value

        this.afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"

    abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)
}
