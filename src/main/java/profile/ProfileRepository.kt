package profile

import catalog2.ProfileSubscription
import catalog2.UserProfile
import kotlinx.collections.immutable.ImmutableList
import me.brabebex.replica.single.PhysicalReplica

/**
 * Exposes profile data as replicas, with a suspend call that updates the user profile.
 */
interface ProfileRepository {
    suspend fun updateUserProfile(user: UserProfile, findByEmail: Boolean)
    val settingsFlow: PhysicalReplica<ProfileSettings.ProfileSettingsReplica>
    val ordersFlow: PhysicalReplica<ProfilePromocodesReplica>
    val wishlistFlow: PhysicalReplica<ImmutableList<Product>>
    val subscriptionsFlow: PhysicalReplica<ProfileSubscription>
    /**
     * Unlike the other members, flow is not typed as a PhysicalReplica.
     */
    val flow: Gi.i_2<UserProfile>
    val flow2: PhysicalReplica<LoyaltyProfileModel>
}
