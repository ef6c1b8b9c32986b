/*
 * Models one bonus operation: a timestamp, text, and credited and debited bonus amounts. The
 * companion factory generates pages of ten such operations from the page number alone. The same
 * page number always yields identical data.
 */
package app.club

import catalog2.BonusAmount
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.minus

data class Operation(
    val dateTime: LocalDateTime,
    val description: String,
    val bonusDelta: BonusAmount,
    val debitedBonusDelta: BonusAmount
) {
    companion object OperationFactory {
        /**
         * Operation indices run from page*10 to page*10+9, so page 2 gives indices 20 to 29.
         */
        fun createOperations(page: Int): ArrayList<Operation> = (0..9).mapTo(ArrayList(10)) { i ->
            val index = page * 10 + i

            // Each index steps five days back from a fixed start date at 03:05. For example, index
            // 3 is fifteen days before the start.
            val dateTime = LocalDateTime(
                date = LocalDate(2024, 1, 2).minus(DatePeriod(days = index * 5)),
                time = LocalTime(3, 5)
            )
            // Indices divisible by 4 get the expiry text. The others get order text with the index
            // appended, so index 5 gives #13225.
            val description = when {
                index % 4 == 0 -> "Сгорание бонусов по начислению «Подарочные бонусы за покупку продукции CHANEL. Срок действия 90 дней.»"
                else -> "Заказ #1322$index. Покупка"
            }
            // The credited amount is the index plus 135, so index 7 gives 142.
            val bonusDelta = BonusAmount(index + 135)
            // Only indices divisible by 3 debit bonuses, equal to the index plus 12 (index 6 gives
            // 18). All other indices debit zero.
            val debitedBonusDelta = if (index % 3 == 0) {
                BonusAmount(index + 12)
            } else {
                BonusAmount(0)
            }
            Operation(
                dateTime = dateTime,
                description = description,
                bonusDelta = bonusDelta,
                debitedBonusDelta = debitedBonusDelta
            )
        }
    }
}
