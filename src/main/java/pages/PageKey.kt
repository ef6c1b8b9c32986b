package pages

import kotlinx.serialization.Serializable

/**
 * The information pages (rules, agreements, card terms) that the help screens open.
 */
@Serializable
enum class PageKey {
    Faq,
    Delivery,
    Payment,
    Returns,
    GiftCards,
    TermsOfUse,
    PrivacyPolicy,
    UserAgreement,
    LoyaltyAgreement,
    GoldCard,
    PlatinumCard,
    BlackCard,
}
