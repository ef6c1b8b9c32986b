/*
 * Function object that returns a profile's gender; used as a mapLatest selector.
 */
package app.dialog2

import catalog2.Gender
import catalog2.UserProfile

internal object GenderSelector : (UserProfile) -> Gender? {
	override fun invoke(profile: UserProfile): Gender? {
		return profile.gender
	}
}
