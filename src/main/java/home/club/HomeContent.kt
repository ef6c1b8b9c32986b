/*
 * Bundles eleven sections of content into one immutable value: top and slide banners, an optional
 * single brand banner, clubs, events, an optional brand ad, new and discount product lists, beauty
 * services, tags and news. The companion object builds one fixed instance, defaultContent, from
 * literal values and from defaults that other types expose. Changes are made by building a new
 * HomeContent, as the favorites extension does, rather than by mutating this one.
 */
package home.club

import app.eventfilter.EventsInfo
import app.news2.News
import app.news2.NewsId
import app.news2.NewsType
import banner2.BannersContent
import beauty.event.BeautyServicesInfo
import catalog2.Banner
import catalog2.BrandAdContent
import catalog2.BrandCode
import catalog2.BrandProduct
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.Product
import catalog2.ProductId
import catalog2.ViewType

/**
 * Two sections are nullable (singleBrand and brandAdContent), so readers must handle their
 * absence. Two pairs of fields share a type (the two BannersContent and the two ProductsContent),
 * so a positional call that swaps them still compiles.
 */
data class HomeContent(
    val bannersContent: BannersContent,
    val singleBrand: Banner?,
    val slideBannersContent: BannersContent,
    val clubsContent: ClubsContent,
    val eventsInfo: EventsInfo,
    val brandAdContent: BrandAdContent?,
    val newProductsContent: ProductsContent,
    val beautyServices: BeautyServicesInfo,
    val discountProductsContent: ProductsContent,
    val tagsContent: TagsContent,
    val news: List<News>
) {
    companion object {
        /**
         * The run block executes once, when the companion is first initialized, so every read of
         * defaultContent returns the same instance.
         */
        val defaultContent = run {

            // Banner arguments are positional here, so they must follow Banner's constructor
            // order. Both entries reuse one image and description and differ only in title and
            // link, and the embedded newline characters split the text across lines if it is shown
            // as-is.
            val bannersContent = BannersContent(
                banners = listOf(
                    Banner(
                        "file:///android_asset/home/banner.webp",
                        "подарки\nза покупку",
                        "Весь декабрь вас ждут роскошные подарки \nпри покупке любимых брендов",
                        "https://google.com/brands"
                    ),
                    Banner(
                        "file:///android_asset/home/banner.webp",
                        "покупка супер штук",
                        "Весь декабрь вас ждут роскошные подарки \nпри покупке любимых брендов",
                        "https://google.com/brands/Cow"
                    )
                )
            )
            // The field allows null, but the default always supplies a brand banner.
            val singleBrand = Banner(
                "https://static-sile.shop.example/files/images/tag/part_22/441028/pre/500_500sb.jpg",
                "Новые формулы любви!",
                "Выбирайте новые марки и средства, которые станут вашими новыми формулами любви к себе.",
                "https://google.com/brands/cow"
            )
            // The two text arguments are left empty, so each slide contributes only an image and a
            // link target.
            val slideBannersContent = BannersContent(
                banners = listOf(
                    Banner(
                        "https://shop.example/files/images/banner_dp/part_0/6/6589/orig.jpg",
                        "", "", "https://google.com/events"
                    ),
                    Banner(
                        "file:///android_asset/home/banner.webp",
                        "", "", "https://google.com/events"
                    )
                )
            )
            // Taken from ClubsContent's own default, so edits there change defaultContent without
            // any change here.
            val clubsContent = ClubsContent.DEFAULT
            // The single banner is ViewType.Video, so its first argument is a video file, not an
            // image. All four products share offer and product id 14, so anything keyed by id sees
            // them as one product. A null discount means no crossed-out price. For example, 2200
            // down to 1800 is a 400-ruble drop.
            val brandAdContent = BrandAdContent(
                brandBanners = listOf(
                    Banner(
                                "https://es-tst.stage.shop.example/cms/banners/d0/70/zMvPhBB2UohjOv6nARSj.mp4",
                        "Новые формулы любви!",
                        "Выбирайте новые марки и средства, которые станут вашими новыми формулами любви к себе.",
                        "https://google.com/brands/cow",
                        type = ViewType.Video
                    )
                ),
                brandProducts = listOf(
                    BrandProduct(
                        OfferId(14),
                        ProductId(14),
                        "file:///android_asset/catalog/product_mock.webp",
                        totalAmount = Money(MoneyAmount(integer=1800,decimal=0)),
                        discount = Money(MoneyAmount(integer=2200,decimal=0)),
                        brandName = "store_brand",
                        name = "Крем для лица"
                    ),
                    BrandProduct(
                        OfferId(14),
                        ProductId(14),
                        "file:///android_asset/catalog/product_mock.webp",
                        totalAmount = Money(MoneyAmount(integer=3780,decimal=0)),
                        discount = null,
                        brandName = "store_brand",
                        name = "Крем для лица"
                    ),
                    BrandProduct(
                        OfferId(14),
                        ProductId(14),
                        "file:///android_asset/catalog/product_mock.webp",
                        totalAmount = Money(MoneyAmount(integer=4200,decimal=0)),
                        discount = null,
                        brandName = "store_brand",
                        name = "Крем для лица"
                    ),
                    BrandProduct(
                        OfferId(14),
                        ProductId(14),
                        "file:///android_asset/catalog/product_mock.webp",
                        totalAmount = Money(MoneyAmount(integer=2300,decimal=0)),
                        discount = Money(MoneyAmount(integer=2800,decimal=0)),
                        brandName = "store_brand",
                        name = "Крем для лица"
                    )
                ),
                title = "Забота о коже с превосходством Store Brand",
                brandCode = BrandCode("store_brand"),
            )
            // Both product sections wrap the same Product.products list and show the same items.
            // withUpdatedIsFavorite rewrites both, so a product's favorite flag stays consistent
            // across the two.
            val newProductsContent = ProductsContent(
                productList = Product.products
            )
            val discountProductsContent = ProductsContent(
                productList = Product.products
            )
            // No tag passes an id, so all four get TagId(232) and can only be told apart by title.
            // The section title falls back to TagsContent's default.
            val tagsContent = TagsContent(
                tags = listOf(
                    Tag(title = "Средства с эффектом загара"),
                    Tag(title = "Женские ароматы"),
                    Tag(title = "Мужские ароматы"),
                    Tag(title = "Свечи и ароматы для дома")
                )
            )
            // The two items match in every field except id (123 and 8778), so only the id
            // separates them. Dates, rich content and url are all null, and both are marked
            // available.
            val news = listOf(
                News(
                    NewsId(123),
                    title = "GROWN ALCHEMIST",
                    description = "Инновационные средства, основанные на качественных и эффективных природных...",
                    previewImageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
                    imageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
                    dateFrom = null,
                    dateTo = null,
                    richContent = null,
                    url = null,
                    type = NewsType.PROMOTION,
                    available = true
                ),
                News(
                    NewsId(8778),
                    title = "GROWN ALCHEMIST",
                    description = "Инновационные средства, основанные на качественных и эффективных природных...",
                    previewImageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
                    imageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
                    dateFrom = null,
                    dateTo = null,
                    richContent = null,
                    url = null,
                    type = NewsType.PROMOTION,
                    available = true
                )
            )
            // totalAmount is read from the returned list, so the count always equals the list
            // length. hasNextPage is false, which marks the list as complete with no further page.
            val events = News.NewsSamples.samplePromotions(3)
            val eventsInfo = EventsInfo(
                events = events,
                totalAmount = events.size,
                hasNextPage = false
            )
            val beautyServices = BeautyServicesInfo.DEFAULT
            // Arguments are positional and must follow the declared field order. For example,
            // swapping newProductsContent and discountProductsContent would compile without error.
            HomeContent(
                bannersContent, singleBrand, slideBannersContent, clubsContent, eventsInfo,
                brandAdContent, newProductsContent, beautyServices,
                discountProductsContent, tagsContent, news,
            )
        }
    }

}
