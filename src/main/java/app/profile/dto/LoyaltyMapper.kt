/*
 * Maps the loyalty profile response into the NorviTec model. The segment is parsed into a tier
 * first, and that tier sets both the status and the cashback percent. Missing counts become zero,
 * and dates are parsed only when present.
 */
package app.profile.dto

import catalog2.BonusAmount
import catalog2.NorviTec
import catalog2.NorviTecId
import catalog2.LoyaltyStatus
import catalog2.Money
import catalog2.MoneyAmount
import app.format.parseTimestamp
import app.ui.utils.orZero

/**
 * A card number that is not a valid long makes toLong throw, and a missing one gives card id 0.
 */
fun GetProfileLoyaltyResponse.toLoyaltyInfo(): NorviTec {
    val tier = parseTier(segment)
    return NorviTec(
        cardId = NorviTecId(cardNumber?.toLong() ?: 0L),               // Номер карты лояльности
        status = tier,
        totalBonusBalance = BonusAmount(points.orZero()),                   // Количество баллов лояльности
        bonusExpiringAmount = BonusAmount(pointsExpirableRemain.orZero()), // Сколько баллов сгорит
        bonusExpiringDate = pointsExpireDate?.parseTimestamp(), // Дата сгорания баллов
        segmentExpireDate = segmentExpireDate?.parseTimestamp(),// Текущий уровень заканчивается
        cashbackPercent = when(tier){
            // Platinum gives 10, Gold gives 3 and Black gives 1. The remaining sums below are
            // multiplied by 100, so a remainToGold of 1500 becomes 150000.
            LoyaltyStatus.Platinum -> 10
            LoyaltyStatus.Gold -> 3
            else -> 1
        },
        buyingSumForGoldStatus = Money(MoneyAmount(remainToGold.orZero() * 100)),
        buyingSumForPlatinumStatus = Money(MoneyAmount(remainToPlatinum.orZero() * 100)),
        statusChangeDate = statusChangeDate?.parseTimestamp(),
        statusBalance = BonusAmount(statusBalance.orZero()),
        statusType =  statusType,
    )
}

/**
 * Matching ignores case, so "GOLD" gives Gold, and null or any other value falls to Black.
 */
fun parseTier(input: String?): LoyaltyStatus  =
    when (input?.lowercase()) {
        "platinum" -> LoyaltyStatus.Platinum
        "gold" -> LoyaltyStatus.Gold
        else -> LoyaltyStatus.Black
    }

/**
 * True when the response names a loyalty card.
 */
fun GetProfileLoyaltyResponse.hasLoyaltyData(): Boolean = cardNumber != null
