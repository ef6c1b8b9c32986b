package app.domain

/**
 * The loyalty card's state, as the card text (app/loyalty/LoyaltyCardContent) tells it: active
 * with an amount still to buy, completed for the status period, or being issued.
 */
enum class LoyalCardStatus {
    Activated,
    Completed,
    Pending,
}
