/*
 * Sets the profile's birth date from dot-formatted text and retries until compareAndSet on
 * userProfileState returns true, rebuilding the copy from a fresh read each time.
 */
package app.dialog2

import app.format.dotDateFormat
import logging.LogTags
import app.ui.utils.logError
import app.time.Date2
import app.time.toDate2
import java.time.LocalDate

internal class ParseDateCoroutine(
    internal val text: String,
    private val owner: ProfileSettingsComponent
) {
    internal fun update() {
        while (true) {
            val oldValue = owner.userProfileState.value
            // A parse failure is logged with the TimeParser tag and sets birthDate to null; each
            // retry parses the text again.
            val birthDate: Date2? = try {
                val parsedDate = LocalDate.parse(text, dotDateFormat)
                parsedDate.toDate2()
            } catch (e: Exception) {
                logError(LogTags.withTag("TimeParser"), e)
                null
            }
            val result = owner.userProfileState.compareAndSet(oldValue, oldValue.copy(birthDate = birthDate))
            if (result) return
        }
    }
}
