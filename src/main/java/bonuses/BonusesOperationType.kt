package bonuses

/**
 * What an order does with the customer's bonus points: spend them and earn new ones, or only earn.
 */
enum class BonusesOperationType {
    WriteOffAndAccrue,
    Accrue,
}
