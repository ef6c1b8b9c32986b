/*
 * A bonus is expressed either as Money or as catalog bonuses.
 */
package app.bonus

import catalog2.BonusAmount as Bonuses
import catalog2.Money

sealed interface BonusAmount {
    data class ByMoney(val money: Money) : BonusAmount

    data class ByBonuses(val bonuses: Bonuses) : BonusAmount
}
