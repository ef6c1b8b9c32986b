/*
 * Checks TenDigitCheck.LENGTH_10_VALIDATOR inside a form validator: a six-character number fails
 * with the given error, ten characters pass, and a disabled field passes whatever it holds. The
 * Unconfined scope runs the controls' work inline, so error values can be read right after each
 * call. The scope is cancelled at the end.
 */
package app.auth.login

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.validation.form.formValidator
import validation.addValidation

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneFormValidationTest {

    @Test
    fun phoneFieldNeedsTenCharactersAndReportsItsError() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The test only checks that this same desc object shows up as the field's error.
        val error = ResourceStringDesc(StringResource(2131952017))
        val phone = InputControl(scope, maxLength = 10)
        val form = formValidator(scope) {
            input(phone) { addValidation(TenDigitCheck.LENGTH_10_VALIDATOR, error) }
        }

        phone.setText("912345")
        assertFalse(form.validate().isValid)
        assertEquals(error, phone.error.value)

        // After the first validation every edit validates again.
        phone.onTextChanged("9123456789")
        assertNull(phone.error.value)
        assertTrue(form.validate().isValid)

        // A disabled field passes.
        phone.setText("91")
        // Disabling a field that holds two characters shows that the form skips disabled inputs
        // rather than validating them.
        phone.enabled.value = false
        assertTrue(form.validate().isValid)
        scope.cancel()
    }
}
