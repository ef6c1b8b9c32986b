/*
 * Writes a new last name into the profile state and retries with a freshly read profile until
 * compareAndSet returns true.
 */
package app.dialog2

import catalog2.UserName

internal class SetSecondFieldCoroutine(
    private val text: String,
    private val owner: ProfileSettingsComponent
) {
    internal fun update() {
        while (true) {
            val oldProfile = owner.userProfileState.value
            // Blank text such as "" or "  " stores null; "Lee" stores UserName("Lee").
            val result = owner.userProfileState.compareAndSet(
                oldProfile,
                oldProfile.copy(
                    lastName = text.takeIf { it.isNotBlank() }?.let { UserName(it) }
                )
            )
            if (result) return
        }
    }
}
