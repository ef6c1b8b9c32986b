package app.events.grouping

import com.google.android.gms.common.api.internal.RemoteCall
import com.arkivanov.essenty.backhandler.BackCallback

object GroupingHelper : RemoteCall<Any?, Any?> {

    /**
     * Создаёт [BackCallback] с переданным обработчиком [onBack]
     *
     * @param enabled Включен ли данный [onBack] или нет
     * @param onBack Обработчик, передаваемый в [BackCallback]
     */
    fun createOnBackCallback(enabled: Boolean = true, onBack: () -> Unit) = BackCallback(
        isEnabled = enabled,
        onBack = onBack
    )

    /**
     * Группировка списка по первой букве строки, возвращаемой селектором
     * (строки, начинающиеся с цифры, попадают в группу "#")
     *
     * @param selector Функция-селектор. Возвращает [String], из которой будет взята первая буква
     * @param list Исходный [List], который группируется
     * @param shortName Принимает значение true, если первую букву нужно брать из краткого названия:
     * после удаления "пр", "ул", "бр" и точек берется часть строки после первой кавычки,
     * а если ее нет - вся строка
     */
    fun <T> groupByInitial(
        list: List<T>,
        selector: (T) -> String,
        shortName: Boolean
    ) =
        list
            .sortedWith(
                SelectorComparator(selector)
                    .let { CyrillicPrefixComparator(it, selector) } // кириллица
                    .let { DigitPrefixComparator(it, selector) } // цифры
                    .let { LatinPrefixComparator(it, selector) } // латинский алфавит
            )
            .groupBy { obj ->
                when {
                    // groupBy keeps keys in the order they first appear, so the sort above fixes
                    // both the group order and the item order inside each group. This digit test
                    // reads the raw selector value, before shortening.
                    selector(obj).firstOrNull()?.isDigit() == true -> "#" //цифры добавляем в группу #
                    else -> {
                        if (shortName) { //если нужно взять краткое название
                            // "пр", "ул" and "бр" are removed only as separate abbreviations followed
                            // by a dot or a space, not inside words. Example: "ул. Ленина «Звезда»" becomes "ленина «звезда»",
                            // then splits into ["ленина ", "звезда»"], giving "З". split always
                            // returns at least one part, so first() cannot throw.
                            val brandName = selector(obj).lowercase()
                                .replace(Regex("(?<!\\p{L})пр(?=[.\\s])"), "") //обрезаем ненужное содержимое
                                .replace(Regex("(?<!\\p{L})ул(?=[.\\s])"), "")
                                .replace(Regex("(?<!\\p{L})бр(?=[.\\s])"), "")
                                .replace(".", "")
                                .trim()
                                .split("\"", "«") //разделяем по кавычкам
                            (brandName.takeIf { it.size > 1 }?.get(1)
                                ?: brandName.first()) //берем часть в кавычках, а если ее нет - всю строку
                                .take(1).uppercase()
                        } else {
                            selector(obj).take(1).uppercase()
                        }
                    }
                }
            }

    // Вызов удалённого сервиса SMS Retriever: starts the SMS retriever for the client's context
    // through the public API and completes the caller's task with its outcome.
    override fun accept(client: Any, result: Any) {
        val context = (client as com.google.android.gms.common.internal.BaseGmsClient<*>).context
        @Suppress("UNCHECKED_CAST")
        val taskSource = result as com.google.android.gms.tasks.TaskCompletionSource<Void?>
        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context).startSmsRetriever()
            .addOnSuccessListener { taskSource.trySetResult(null) }
            .addOnFailureListener { taskSource.trySetException(it) }
    }
}
