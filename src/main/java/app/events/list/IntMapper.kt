/*
 * Both objects cast any value to Number and return its Int value, so null or a non-number throws.
 */
package app.events.list

internal object IntMapper : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}

internal object IntIdentityMapper : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
