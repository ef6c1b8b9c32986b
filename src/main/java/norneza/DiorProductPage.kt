/*
 * A page of products that also records whether an earlier page exists.
 */
package norneza

import me.brabebex.replica.paged.Page

data class DiorProductPage(
    override val items: List<DiorProduct>,
    override val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
) : Page<DiorProduct>
