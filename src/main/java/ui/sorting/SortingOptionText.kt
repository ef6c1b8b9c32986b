/*
 * Maps each sorting option to its string resource, wrapped as a StringDesc that is resolved to
 * text only where it is shown.
 */
package ui.sorting

import com.valnodor.mobileapp.R
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import filter.SortingOption

/** The option's name as the sorting list shows it. */
fun SortingOption.toStringDesc(): StringDesc = StringDesc.Resource(
    StringResource(
        when (this) {
            // The when is an expression with no else, so an option added to SortingOption stops
            // the build until it gets a string here.
            SortingOption.DEFAULT -> R.string.sorting_default
            SortingOption.PriceAscending -> R.string.sorting_price_ascending
            SortingOption.PriceDescending -> R.string.sorting_price_descending
            SortingOption.DiscountSize -> R.string.sorting_discount_size
            SortingOption.Popularity -> R.string.sorting_popularity
            SortingOption.Rating -> R.string.sorting_rating
            SortingOption.Newness -> R.string.sorting_newness
        }
    )
)
