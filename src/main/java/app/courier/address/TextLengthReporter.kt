/*
 * Suspending Boolean callback: on true it moves the address field's counter to the current text
 * length, and on false it does nothing.
 */
package app.courier.address

class TextLengthReporter(
    private val component: RealCourierDeliveryAddressComponent,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(value: Boolean) {
        if (value) {
            component.addressField.apply {
                counter.moveTo(text.value.length)
            }
        }
    }
}
