/*
 * Joins the personal offer list and news info into one OffersAndNews value.
 */
package news.ui

import app.news2.NewsInfo
import offer.OffersAndNews
import offer.PersonalOffer

val OffersAndNewsCombiner: (List<PersonalOffer>, NewsInfo) -> OffersAndNews =
    { selviVik, newsInfo -> OffersAndNews(selviVik, newsInfo) }
