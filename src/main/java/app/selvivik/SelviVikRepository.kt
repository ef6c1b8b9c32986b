/*
 * Contract for personal offers: a replica holding the offer list, plus sending one user tag.
 */
package app.selvivik

import me.brabebex.replica.single.PhysicalReplica
import offer.PersonalOffer
import offer.PersonalOfferTag

interface SelviVikRepository {
    val offersReplica: PhysicalReplica<List<PersonalOffer>>

    suspend fun addUserTag(userTag: PersonalOfferTag)
}
