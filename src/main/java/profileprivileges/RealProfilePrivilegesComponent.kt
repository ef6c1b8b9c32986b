/*
 * Derives the loyalty card's loadable state from the profile replica. Loading and error fields are
 * copied as they are, while data exists only for a full profile that has a card. The retry action
 * refreshes that same replica, so the state recomputes, and the other actions emit events for the
 * host.
 */
package profileprivileges

import app.R
import app.club.NorviTecPrivileges
import app.club.Privilege
import app.errors.ErrorHandler
import app.resources.ResourceResolver
import app.ui.utils.LoadableState
import app.ui.utils.computed
import app.ui.utils.stateOf
import catalog2.NorviTec
import catalog2.Profile
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import loyalty.LoyaltyActions
import profile.ProfileRepository

/**
 * The loyalty card's status and privileges (LoyaltyScreen), from the signed-in customer's
 * profile; the bar code, the bonus history and the club open from here.
 */
class RealProfilePrivilegesComponent(
    componentContext: ComponentContext,
    private val onOutput: (LoyaltyActions.Event) -> Unit,
    private val errorHandler: ErrorHandler,
    profileRepository: ProfileRepository,
) : ComponentContext by componentContext, LoyaltyActions {

    private val profileReplica = profileRepository.flow

    /**
     * Data is null for a guest or partial profile, or when no card is set, even after loading ends
     * without an error.
     */
    override val state: StateFlow<LoadableState<NorviTecPrivileges>> =
        computed(stateOf(profileReplica, this, errorHandler)) { profile ->
            LoadableState(
                loading = profile.loading,
                data = ((profile.data as? Profile.FullProfile)?.userProfile?.norviTec)?.let(::privilegesOf),
                errorMessage = profile.errorMessage,
                errorIconRes = profile.errorIconRes,
            )
        }

    /**
     * This refreshes the replica the state is computed from, so no separate reset is needed.
     */
    override fun onRetryClick() {
        profileReplica.refresh()
    }

    /**
     * Before the card has loaded there is no data, and the tap is ignored.
     */
    override fun onBarCodeClick() {
        state.value.data?.let { onOutput(LoyaltyActions.Event.BarCodeRequested(it.norviTec)) }
    }

    override fun onOperationHistoryClick() {
        onOutput(LoyaltyActions.Event.OperationHistoryRequested)
    }

    override fun onClubClick() {
        onOutput(LoyaltyActions.Event.ClubRequested)
    }

    /**
     * Builds one privilege, the cashback share; a card with cashbackPercent 5 shows "5%".
     */
    private fun privilegesOf(card: NorviTec) = NorviTecPrivileges(
        norviTec = card,
        privileges = listOf(Privilege(ResourceResolver.resolve(R.string.privilege_cashback), "${card.cashbackPercent}%")),
    )
}
