package app.events.grouping

import H6.o_2
import android.os.Parcel
import app.navigation.BackCallback

object GroupingHelper : o_2 {

    /**
     * Создаёт [BackCallback] с переданным обработчиком [onBack]
     *
     * @param enabled Включен ли данный [onBack] или нет
     * @param onBack Обработчик, передаваемый в [BackCallback]
     */
    fun createOnBackCallback(enabled: Boolean = true, onBack: () -> Unit) = BackCallback(
        enabled = enabled,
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
                            // "пр", "ул" and "бр" are removed wherever they occur, not only at the
                            // start. Example: "ул. Ленина «Звезда»" becomes "ленина «звезда»",
                            // then splits into ["ленина ", "звезда»"], giving "З". split always
                            // returns at least one part, so first() cannot throw.
                            val brandName = selector(obj).lowercase()
                                .replace("пр", "") //обрезаем ненужное содержимое
                                .replace("ул", "")
                                .replace("бр", "")
                                .replace(".", "")
                                .trim()
                                .split("\"", "«") //разделяем по кавычкам
                            (brandName.takeIf { it.size > 1 }?.get(1)
                                ?: brandName.first()) //берем часть в кавычках, а если ее нет - всю строку
                                .firstOrNull().toString().uppercase()
                        } else {
                            selector(obj).firstOrNull().toString().uppercase()
                        }
                    }
                }
            }

    // Вызов удалённого сервиса SMS Retriever (транзакция 2)
    override fun a(client: Any?, result: Any?) {
        val smsClient: J6.a_2 = client as f7.h_2
        val taskSource = result as t7.g_2
        val service = smsClient.B() as f7.f_2
        val callback = f7.a_2(taskSource)
        // The interface token must match the descriptor that the remote service checks.
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService")
        data.writeString(null)
        f7.e_2.a
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Transaction code 2. readException rethrows any exception that the remote side wrote
            // into the reply.
            service.a.transact(2, data, reply, 0)
            reply.readException()
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            data.recycle()
            reply.recycle()
        }
    }
}
