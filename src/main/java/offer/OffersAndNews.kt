/*
 * Pairs optional personal offers with optional news info, so either may be absent.
 */
package offer

import app.news2.NewsInfo

data class OffersAndNews(val offers: List<PersonalOffer>?, val newsInfo: NewsInfo?)
