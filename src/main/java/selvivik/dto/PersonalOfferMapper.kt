package selvivik.dto

import app.format.parseTimestamp
import offer.OfferRedirectType
import offer.PersonalOffer
import offer.PersonalOfferTag

/**
 * The offer as the app shows it. An unknown type is Other; a date that does not parse is left out.
 */
fun PersonalOfferResponse.asDomain(): PersonalOffer = PersonalOffer(
    id = id,
    image = image,
    body = body,
    button = button,
    header = header,
    tag = tag?.let(::PersonalOfferTag),
    dateTo = dateTo?.parseTimestamp(),
    path = path,
    type = OfferRedirectType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: OfferRedirectType.Other,
)
