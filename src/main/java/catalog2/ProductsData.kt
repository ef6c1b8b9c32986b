/*
 * A page of products with the overall count and whether more pages follow.
 */
package catalog2

data class ProductsData(
    val productsAmount : Int,
    val products : List<Product>,
    val hasNextPage : Boolean,
){
    companion object{
        val EMPTY = ProductsData(0,emptyList(),false)
        val SAMPLE = ProductsData(Product.products.size, Product.products, false)
    }
}
