package offer

/**
 * What a personal offer leads to: Redirect opens its link; the other kinds show the offer itself.
 */
enum class OfferRedirectType {
    Redirect,
    Info,
    Discount,
    Other,
}
