/*
 * Holds the content of the loyalty club screen as one immutable value: promotional banners, the
 * advantage lists of the gold and black tiers, the gold spend threshold and welcome bonus, and a
 * list of questions with answers. Each Club wraps a list of Advantage entries, and each entry
 * pairs a title and description with an image address. Each QuestionAnswer carries an id, a
 * question, an answer and a linkText, which some entries leave out. Nothing here loads, validates
 * or transforms data, so any other instance must be built elsewhere with the same constructor.
 */
package app.club

import catalog2.BonusAmount
import catalog2.Currency
import catalog2.Money
import catalog2.MoneyAmount

/**
 * As a data class, two instances are equal when all six properties are equal, and copy can replace
 * one property, such as questionAnswers, while keeping the rest. The lists keep the order they are
 * given in, so the order of entries in DEFAULT is the order readers of these lists receive them.
 */
data class ClubContent(
    val banners: List<ClubBanner>,
    val goldClub: Club,
    val blackClub: Club,
    val goldAmount: Money,
    val bonusAmount: BonusAmount,
    val questionAnswers: List<QuestionAnswer>,
) {

    /**
     * Because DEFAULT sits in the companion, it is reached as ClubContent.DEFAULT without first
     * creating an instance.
     */
    companion object {

        val DEFAULT = ClubContent(
            banners = listOf(ClubBanner.DEFAULT),
            goldClub = Club(
                advantages = listOf(
                    Advantage(
                        title = "Повышенный кешбэк*",
                        description = "5% бонусными рублями с каждой покупой",
                        imageUrl = "file:///android_asset/profile/club_image_bonus.webp",
                    ),
                    Advantage(
                        title = "Подарки за бонусы",
                        description = "Закрытый каталог подарков только для GOLD-статуса.",
                        imageUrl = "file:///android_asset/profile/club_image_gifts.webp",
                    ),
                    Advantage(
                        title = "Эксклюзив",
                        description = "GOLD-дни и персональные предложения",
                        imageUrl = "file:///android_asset/profile/club_image_exclusive.webp",
                    ),
                ),
            ),
            blackClub = Club(
                advantages = listOf(
                    Advantage(
                        title = "Товары дешевле",
                        description = "Скидки до 25% по карте КЛУБА",
                        imageUrl = "file:///android_asset/profile/club_image_discount.webp",
                    ),
                    Advantage(
                        title = "Копите бонусы",
                        description = "Копите бонусы и обменивайте их на скидки",
                        imageUrl = "file:///android_asset/profile/club_image_bonus.webp",
                    ),
                    Advantage(
                        title = "Подарки",
                        description = "Участие в различных акциях с дополнительной скидкой и подарками",
                        imageUrl = "file:///android_asset/profile/club_image_gifts.webp",
                    ),
                ),
            ),
            goldAmount = Money(amount = MoneyAmount(25000, 0), currency = Currency.RUB),
            bonusAmount = BonusAmount(500),
            questionAnswers = listOf(
                QuestionAnswer(
                    id = QuestionAnswerId(24),
                    question = "Как стать участником?",
                    answer = "Оформить виртуальную карту BLACK можно без покупки в магазинах сети ЛИРА\u202FСТИЛЬ или зарегистрировавшись на сайте или в мобильном приложении ЛИРА\u202FСТИЛЬ.",
                ),
                QuestionAnswer(
                    id = QuestionAnswerId(8),
                    question = "Как получить бонусы?",
                    answer = "С каждой покупкой получайте кешбэк* бонусами:\n" +
                        "5% по карте GOLD\n" +
                        "1% по карте BLACK\n" +
                        "\n" +
                        "1000 бонусов за регистрацию в КЛУБЕ ЛИРА\u202FСТИЛЬ через мобильное приложение.\n" +
                        "500 приветственных бонусов за получение статуса GOLD.\n" +
                        "\n" +
                        "Вдвое больше бонусов за покупку в День рождения для клиентов со статусом BLACK.\n" +
                        "Втрое больше бонусов за покупку в День рождения для клиентов со статусом GOLD.\n" +
                        "\n" +
                        "Еще Вы можете получить дополнительные бонусы:\n" +
                        "250 бонусов за первичную подписку на email рассылку.\n" +
                        "10 бонусов за «Store Check-in».\n" +
                        "500 бонусов за первую установку мобильного приложения ЛИРА\u202FСТИЛЬ для действующих участников КЛУБА.\n" +
                        "\n" +
                        "Участвуйте в акциях, накапливайте дополнительные бонусы.\n" +
                        "\n" +
                        "Срок действия бонусов за покупки составляет 180 календарных дней с момента начисления.\n" +
                        "Совершайте покупки каждые полгода, чтобы бонусы не сгорели. Подписывайтесь на новости, чтобы не пропустить их!\n" +
                        "\n" +
                        "* Кешбэк в значении возврата средств, уплаченных клиентом за покупку в виде бонусных баллов на карту\n" +
                        "клиента КЛУБА ЛИРА СТИЛЬ, где 1 бонус равен 1 рублю.\n" +
                        "Начисление бонусов на бонусный счет участника производится на следующий календарный день после совершения покупки (для покупок в Интернет-магазине – в течение 14 календарных дней после получения заказа). Правила начисления кешбэка смотрите в",
                    linkText = "Положении о КЛУБЕ ЛИРА\u202FСТИЛЬ.",
                ),
                QuestionAnswer(
                    id = QuestionAnswerId(24),
                    question = "Как получить статус GOLD",
                    answer = "Радуйте себя покупками более чем на 25\u202F000 рублей в год с картой ЛИРА\u202FСТИЛЬ и наслаждайтесь привилегиями мира красоты статуса GOLD.",
                ),
                QuestionAnswer(
                    id = QuestionAnswerId(8),
                    question = "Как потратить бонусы?",
                    answer = "Все участники КЛУБА ЛИРА СТИЛЬ могут обменять накопленные бонусы на скидку до 20%. Сделать это в интернет-магазине можно в корзине на этапе оформления заказа, а в розничном магазине – на кассе перед покупкой.\n" +
                        "Клиенты с картой уровня GOLD помимо скидки могут обменять бонусы и на подарок из каталога подарков. Сделать это можно в любом розничном магазине.\n" +
                        "Подробнее о списании бонусов смотрите\n" +
                        "в Положении о ",
                    linkText = "КЛУБЕ ЛИРА СТИЛЬ.",
                ),
                QuestionAnswer(
                    id = QuestionAnswerId(24),
                    question = "Как узнать количество бонусов на карте?",
                    answer = "Баланс бонусов вы можете посмотреть в личном кабинете на сайте / в мобильном приложении ЛИРА\u202FСТИЛЬ или уточнить у консультантов в розничном магазине ЛИРА\u202FСТИЛЬ.",
                ),
            ),
        )
    }
}
