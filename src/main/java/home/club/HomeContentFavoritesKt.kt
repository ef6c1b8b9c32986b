/*
 * Returns a new HomeContent in which one product's favorite flag is set in both the new and
 * discount product lists, using the List extension of the same name from catalog2. All other
 * sections, including the brand ad products, are passed through by reference. Every field is named
 * explicitly, so adding a field to HomeContent breaks compilation here until it is handled.
 */
package home.club

import catalog2.withUpdatedIsFavorite

fun HomeContent.withUpdatedIsFavorite(
    productId: Long,
    isFavorite: Boolean
): HomeContent {
    return HomeContent(
        bannersContent = this.bannersContent,
        singleBrand = this.singleBrand,
        slideBannersContent = this.slideBannersContent,
        clubsContent = this.clubsContent,
        eventsInfo = this.eventsInfo,
        brandAdContent = this.brandAdContent,
        newProductsContent = ProductsContent(
            productList = this.newProductsContent.productList.withUpdatedIsFavorite(productId, isFavorite)
        ),
        beautyServices = this.beautyServices,
        discountProductsContent = ProductsContent(
            productList = this.discountProductsContent.productList.withUpdatedIsFavorite(productId, isFavorite)
        ),
        tagsContent = this.tagsContent,
        news = this.news
    )
}
