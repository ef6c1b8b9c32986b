/*
 * Wraps the sign-in flow's error and confirmation texts from R in moko-resources types. Fixed
 * texts are StringResource entries under strings, and counted texts are PluralsResource entries
 * under plurals. Names match the R ids one for one, and each carries the t_app prefix.
 */
package com.valnodor.mobileapp

import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.StringResource

/** The moko-resources class of the sign-in texts, with the entries the code reads. */
object MainRes {
    /**
     * Most errors come as a title and a message. Captcha blocked permanently, captcha blocked for
     * a week and captcha validation each have both, while send-message problems and too many
     * attempts pair a title with a dialog message.
     */
    object strings {
        val t_app_button_ok: StringResource = StringResource(R.string.t_app_button_ok)
        val t_app_dialog_confirmation_error_message_send_message_problems: StringResource =
            StringResource(R.string.t_app_dialog_confirmation_error_message_send_message_problems)
        val t_app_dialog_confirmation_error_message_too_many_attempts: StringResource =
            StringResource(R.string.t_app_dialog_confirmation_error_message_too_many_attempts)
        val t_app_error_message_captcha_blocked_permanently: StringResource =
            StringResource(R.string.t_app_error_message_captcha_blocked_permanently)
        val t_app_error_message_captcha_blocked_week: StringResource =
            StringResource(R.string.t_app_error_message_captcha_blocked_week)
        val t_app_error_message_captcha_validation: StringResource =
            StringResource(R.string.t_app_error_message_captcha_validation)
        val t_app_error_title_captcha_blocked_permanently: StringResource =
            StringResource(R.string.t_app_error_title_captcha_blocked_permanently)
        val t_app_error_title_captcha_blocked_week: StringResource =
            StringResource(R.string.t_app_error_title_captcha_blocked_week)
        val t_app_error_title_captcha_validation: StringResource =
            StringResource(R.string.t_app_error_title_captcha_validation)
        val t_app_error_title_send_message_problems: StringResource =
            StringResource(R.string.t_app_error_title_send_message_problems)
        val t_app_error_title_too_many_attempts: StringResource =
            StringResource(R.string.t_app_error_title_too_many_attempts)
    }

    /**
     * Plural forms are chosen by a quantity; here they cover the too-many-attempts wait, counted
     * either in minutes or in seconds.
     */
    object plurals {
        val t_app_dialog_confirmation_error_message_too_many_attempts_minutes: PluralsResource =
            PluralsResource(R.plurals.t_app_dialog_confirmation_error_message_too_many_attempts_minutes)
        val t_app_dialog_confirmation_error_message_too_many_attempts_seconds: PluralsResource =
            PluralsResource(R.plurals.t_app_dialog_confirmation_error_message_too_many_attempts_seconds)
    }
}
