/*
 * Suspending text callback that clears the form's error, whatever text arrives.
 */
package app.courier.address

class ClearErrorAction(
    private val component: RealCourierDeliveryAddressComponent,
) : suspend (String) -> Unit {

    override suspend fun invoke(text: String) {
        component.form.error.value = null
    }
}
