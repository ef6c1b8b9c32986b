/*
 * Builds the data for a one-button dialog from a failed send-code result: a title and a message
 * picked by error variant, plus an OK button that runs the caller's callback. Both texts come from
 * the two private mappers below. Each mapper is an exhaustive when over SendCodeError, so a new
 * variant must be handled in both.
 */
package confirmlogin

import app.dialog.DialogButton
import app.dialog.StandardDialogData
import captcha.verification.SendCodeResult.SendCodeError
import com.valnodor.mobileapp.MainRes
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.format

fun SendCodeError.toDialog(
    onConfirmButtonClick: () -> Unit,
): StandardDialogData {
    val confirmationDialogTitle = toConfirmationDialogTitle()
    val confirmationDialogMessage = toConfirmationDialogMessage()
    return StandardDialogData(
        title = confirmationDialogTitle,
        message = confirmationDialogMessage,
        confirmButton = DialogButton(
            text = MainRes.strings.t_app_button_ok.desc(),
            action = onConfirmButtonClick,
        ),
    )
}

private fun SendCodeError.toConfirmationDialogTitle() = when (this) {
    is SendCodeError.TooManyAttempts -> MainRes.strings.t_app_error_title_too_many_attempts
    is SendCodeError.TechnicalProblem -> MainRes.strings.t_app_error_title_send_message_problems
    is SendCodeError.BlockedForWeek -> MainRes.strings.t_app_error_title_captcha_blocked_week
    is SendCodeError.BlockedPermanently -> MainRes.strings.t_app_error_title_captcha_blocked_permanently
    is SendCodeError.CaptchaValidationError -> MainRes.strings.t_app_error_title_captcha_validation
}.desc()

private fun SendCodeError.toConfirmationDialogMessage() = when (this) {
    is SendCodeError.TooManyAttempts -> MainRes.strings.t_app_dialog_confirmation_error_message_too_many_attempts.format(
        if (this.retryTimeoutSeconds / 60 > 0) {
            // Whole minutes are shown whenever the timeout is 60 seconds or more, and integer
            // division drops the rest, so 150 seconds reads as 2 minutes. The count is passed
            // twice: once to pick the plural form and once to fill the text.
            MainRes.plurals.t_app_dialog_confirmation_error_message_too_many_attempts_minutes.format(
                this.retryTimeoutSeconds / 60,
                this.retryTimeoutSeconds / 60,
            )
        } else {
            // Timeouts under a minute, such as 45, are shown as raw seconds. A timeout of 0 also
            // lands here and shows 0 seconds.
            MainRes.plurals.t_app_dialog_confirmation_error_message_too_many_attempts_seconds.format(
                this.retryTimeoutSeconds,
                this.retryTimeoutSeconds,
            )
        }
    )
    SendCodeError.TechnicalProblem -> MainRes.strings.t_app_dialog_confirmation_error_message_send_message_problems.desc()
    is SendCodeError.BlockedForWeek -> MainRes.strings.t_app_error_message_captcha_blocked_week.desc()
    is SendCodeError.BlockedPermanently -> MainRes.strings.t_app_error_message_captcha_blocked_permanently.desc()
    is SendCodeError.CaptchaValidationError -> MainRes.strings.t_app_error_message_captcha_validation.desc()
}
