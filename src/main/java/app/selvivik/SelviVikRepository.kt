package app.selvivik

import cj.c_2
import offer.PersonalOffer
import offer.PersonalOfferTag

/**
 * Offers are read only through offersReplica, and addUserTag is the only write.
 */
interface SelviVikRepository {
    val offersReplica: c_2<List<PersonalOffer>>

    suspend fun addUserTag(userTag: PersonalOfferTag)
}
