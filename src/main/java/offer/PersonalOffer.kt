/*
 * Models a personal offer card with an id, image, body text, header, optional button label, tag,
 * expiry date and path, and a redirect type. The companion object holds a fixed list of sample
 * offers. Each sample leaves a different mix of button, tag and path set or null, so that code
 * consuming offers can be shown every variant.
 */
package offer

import kotlinx.datetime.LocalDate

/**
 * Only button, tag, dateTo and path may be null; id, image, body, header and type are always
 * required, so any offer built from outside data must supply those five.
 */
data class PersonalOffer(
    val id: String,
    val image: String,
    val body: String,
    val button: String?,
    val header: String,
    val tag: PersonalOfferTag?,
    val dateTo: LocalDate?,
    val path: String?,
    val type: OfferRedirectType,
) {

    /**
     * Shared sample data, created once when the companion is first accessed and held for the life
     * of the process.
     */
    companion object {
        /**
         * The list has five offers, all using the same bundled asset image and body text. Each
         * header names the optional fields that entry sets. The first has button, tag and path.
         * The second has tag and path but no button. The third has tag and button but no path. The
         * fourth has only a path. The fifth has no tag and no path. The first uses redirect type
         * Info, the second Discount, and the last three Other. Every entry has a non-null dateTo.
         * The entries differ in tag length, for example "123" against "1234567", which covers tag
         * values of different widths.
         */
        val PERSONAL_OFFERS: List<PersonalOffer> = listOf(
            PersonalOffer(
                id = "1",
                image = "file:///android_asset/catalog/product_mock.webp",
                body = "Скидка по промокоду на все товары бренда специально для вас, нажмите на кнопку, чтобы скопировать в буфер обмен",
                button = "получить промокод",
                header = "button + tag + path",
                tag = PersonalOfferTag("123"),
                dateTo = LocalDate(
                    2024,
                    8,
                    26
                ),
                path = "https://dev.store.example/promotions/actions/soberite-kosmetichku-dlya-yarkih-obrazov-etim-letom/",
                type = OfferRedirectType.Info
            ),
            PersonalOffer(
                id = "2",
                image = "file:///android_asset/catalog/product_mock.webp",
                body = "Скидка по промокоду на все товары бренда специально для вас, нажмите на кнопку, чтобы скопировать в буфер обмен",
                button = null,
                header = "tag + path, no button",
                tag = PersonalOfferTag("12345"),
                dateTo = LocalDate(
                    2024,
                    7,
                    13
                ),
                path = "https://dev.store.example/promotions/actions/soberite-kosmetichku-dlya-yarkih-obrazov-etim-letom/",
                type = OfferRedirectType.Discount
            ),
            PersonalOffer(
                id = "3",
                image = "file:///android_asset/catalog/product_mock.webp",
                body = "Скидка по промокоду на все товары бренда специально для вас, нажмите на кнопку, чтобы скопировать в буфер обмен",
                button = "получить промокод",
                header = "tag + button, no path",
                tag = PersonalOfferTag("1234567"),
                dateTo = LocalDate(
                    2024,
                    7,
                    13
                ),
                path = null,
                type = OfferRedirectType.Other
            ),
            PersonalOffer(
                id = "3",
                image = "file:///android_asset/catalog/product_mock.webp",
                body = "Скидка по промокоду на все товары бренда специально для вас, нажмите на кнопку, чтобы скопировать в буфер обмен",
                button = null,
                header = "no tag, path only",
                tag = null,
                dateTo = LocalDate(
                    2024,
                    7,
                    13
                ),
                path = "https://dev.store.example/promotions/actions/soberite-kosmetichku-dlya-yarkih-obrazov-etim-letom/",
                type = OfferRedirectType.Other
            ),
            PersonalOffer(
                id = "3",
                image = "file:///android_asset/catalog/product_mock.webp",
                body = "Скидка по промокоду на все товары бренда специально для вас, нажмите на кнопку, чтобы скопировать в буфер обмен",
                button = null,
                header = "no tag, no path",
                tag = null,
                dateTo = LocalDate(
                    2024,
                    7,
                    13
                ),
                path = null,
                type = OfferRedirectType.Other
            ),
        )
    }
}
