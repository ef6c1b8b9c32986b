package catalog2

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed apart from this package, so encoded data still matches after a move or
 * rename. The last three fields default to null, so input without them still decodes.
 */
@Serializable
@SerialName("com.example.mobileapp.core.common_domain.NorviTec")
data class NorviTec(
    /**
     * Идентификатор карты лояльности
     */
    val cardId: NorviTecId,
    /**
     * Статус карты
     */
    val status: LoyaltyStatus,
    /**
     * Общий баланс бонусов
     */
    val totalBonusBalance: BonusAmount,
    /**
     * Сумма бонусов, которые скоро сгорят
     */
    val bonusExpiringAmount: BonusAmount,
    /**
     * Дата, когда сгорят бонусы
     */
    val bonusExpiringDate: LocalDate?,
    /**
     * Дата окончания статусного периода
     */
    val segmentExpireDate: LocalDate?,
    /**
     * Процент кэшбэка
     */
    val cashbackPercent: Int,
    /**
     * Сумма покупок, которая позволит получить Gold статус
     */
    val buyingSumForGoldStatus: Money,
    /**
     * Сумма покупок, которая позволит получить Platinum статус
     */
    val buyingSumForPlatinumStatus: Money,
    /**
     * Дата вхождения текущего статуса
     */
    val statusChangeDate: LocalDate? = null,
    /**
     * Остаток на статус
     */
    val statusBalance: BonusAmount? = null,
    /**
     * Тип статуса
     */
    val statusType: String? = null,
)
