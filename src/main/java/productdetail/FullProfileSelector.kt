/*
 * Extracts the user profile from a loaded state only when that state holds a full profile; any
 * other profile, or no data, gives null.
 */
package productdetail

import app.ui.utils.LoadableState
import catalog2.Profile
import catalog2.UserProfile

internal object FullProfileSelector : (LoadableState<Profile>) -> UserProfile? {
    
    override fun invoke(state: LoadableState<Profile>): UserProfile? =
        (state.data as? Profile.FullProfile)?.userProfile
}
