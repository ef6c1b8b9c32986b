/*
 * Replaces the profile's email and loops on compareAndSet, each attempt starting from the current
 * profile value.
 */
package app.dialog2

import catalog2.Email

internal class SetFourthFieldCoroutine(
    private val text: String,
    private val owner: ProfileSettingsComponent
) {
    internal fun update() {
        while (true) {
            val oldProfile = owner.userProfileState.value
            // Blank text clears email to null; any other text is wrapped in Email without
            // trimming.
            owner.userProfileState.compareAndSet(
                oldProfile,
                oldProfile.copy(email = text.takeIf { it.isNotBlank() }?.let { Email(it) })
            ).let {
                if (it) return
            }
        }
    }
}
