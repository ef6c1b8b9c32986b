/*
 * Supplies personal offers through a replica whose fetcher either returns the bundled
 * PERSONAL_OFFERS list after a one-second pause or calls the marketing-actions endpoint and maps
 * each response to the domain model. A behaviour invalidates the replica in DontRefresh mode
 * whenever it holds data and has no observers, marking it stale without starting a fetch. Tag
 * submission follows the same debug switch: in debug mode it only waits, otherwise it posts the
 * tag value to the API.
 */
package app.selvivik

import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.common.InvalidationMode
import catalog2.DebugModeStatusProvider
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.ReplicaSettings
import app.replica.behaviour3.DoOnStateCondition2
import kotlinx.coroutines.delay
import offer.PersonalOffer
import offer.PersonalOfferTag
import selvivik.dto.ActivatePersonalOfferRequest
import selvivik.dto.SelviVikRequest
import selvivik.dto.asDomain
import kotlin.time.Duration.Companion.minutes

class SelviVikRepositoryImpl(
    replicaClient: ReplicaClient,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val selviVikApi: SelviVikApi,
) : SelviVikRepository {
    /**
     * Registered under the name "selviVik" with a 15-minute cachePolicy.
     */
    override val offersReplica = replicaClient.createReplica(
        name = "selviVik",
        settings = ReplicaSettings(15.minutes),
        fetcher = object : Fetcher<List<PersonalOffer>> {
            // The debug flag is read on every fetch, so changing it affects the next load without
            // recreating the replica.
            override suspend fun fetch(): List<PersonalOffer> {
                return if (debugModeStatusProvider.debugModeEnabled) {
                    delay(1000)
                    return PersonalOffer.PERSONAL_OFFERS
                } else {
                    // Sends a request built with default arguments; each response element is
                    // converted with asDomain and the list order is kept.
                    selviVikApi.getMarketingActions(
                        body = SelviVikRequest(),
                    ).data.map { response ->
                        response.asDomain()
                    }
                }
            }
        },
        behaviours = listOf(
            DoOnStateCondition2(
                condition = { state ->
                    state.observingState.observerCount == 0 && state.data != null
                },
                action = { replica ->
                    replica.invalidate(InvalidationMode.DontRefresh)
                },
            ),
        ),
    )

    override suspend fun addUserTag(userTag: PersonalOfferTag) {
        // In debug mode the tag is never sent; the call only suspends for one second.
        if (debugModeStatusProvider.debugModeEnabled) {
            delay(1000)
            return
        } else {
            selviVikApi.addUserTags(
                body = ActivatePersonalOfferRequest(
                    tags = userTag.value,
                ),
            )
        }
    }
}
