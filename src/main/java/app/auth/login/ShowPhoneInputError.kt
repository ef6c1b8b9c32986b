package app.auth.login

import dev.icerock.moko.resources.desc.StringDesc
import app.ui.utils.toResourceStringDesc
import validation.ValidationBuilder
import validation.addValidation

/** Adds the 10-character check on the phone input together with its error message. */
class ShowPhoneInputError : (ValidationBuilder) -> Unit {
    override fun invoke(builder: ValidationBuilder) {
        // Pairs the 10-character check with its error text, so a shorter phone entry fails
        // validation.
        builder.addValidation(TenDigitCheck.LENGTH_10_VALIDATOR, StringDesc.toResourceStringDesc(2131952017))
    }

    companion object {
        val ACTION = ShowPhoneInputError()
    }
}
