/*
 * Wraps a tag string attached to a personal offer.
 */
package offer

data class PersonalOfferTag(val value: String)
