package profile

import app.club.GiftCardsContent
import app.club.OperationHistory
import app.club.Promocode
import catalog2.Profile
import catalog2.Subscription
import catalog2.UserProfile
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.paged.PagedReplica

/**
 * Exposes profile data as replicas, with suspend calls that update the user profile and the
 * subscriptions.
 */
interface ProfileRepository {
    suspend fun updateUserProfile(profile: UserProfile, sendToSource: Boolean)
    suspend fun load(subscription: Subscription)
    val settingsFlow: PagedReplica<OperationHistory>
    val ordersFlow: PhysicalReplica<List<Promocode>>
    val wishlistFlow: PhysicalReplica<Boolean>
    val subscriptionsFlow: PhysicalReplica<GiftCardsContent>
    /**
     * The profile replica.
     */
    val flow: PhysicalReplica<Profile>
    val flow2: PhysicalReplica<Subscription>

    /** Keeps the subscriptions loaded and fresh while the user is signed in. */
    fun startObserving()
}
