/*
 * Shows a centred line stating how many results a query returned, with the query text restyled
 * inside it. A plural-aware count string is built first and substituted, together with the query
 * value, into a second formatted string. The query's position in that result then sets the range
 * that gets the medium body style on top of the regular base style.
 */
package app.productsearch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import catalog2.SearchQuery as SearchQueryParams
import app.theme.getCustomColors
import app.theme.getCustomTypography

@Composable
fun SearchQueryHeader(
    query: SearchQueryParams,
    resultCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(top = 16.dp, bottom = 20.dp)
    )
    {
        // resultCount both selects the plural form and fills that form's placeholder.
        val numberText = pluralStringResource(R.plurals.search_results_count, resultCount, resultCount)
        Text(
            text = AnnotatedString.Builder(capacity = 16).run {
                val result = stringResource(R.string.n_results_for_query, query.value, numberText)
                // Only the first occurrence is styled: if query.value is "tea" and first appears
                // at index 8, the span covers indices 8 until 11.
                val begin = result.indexOf(query.value, 0)
                append(result)
                // Highlight the query inside the formatted text
                addStyle(
                    style = SpanStyle(
                        color = getCustomColors().text.primary,
                        fontSize = getCustomTypography().body.medium.fontSize,
                        fontWeight = getCustomTypography().body.medium.fontWeight,
                        fontFamily = getCustomTypography().body.medium.fontFamily
                    ),
                    start = begin,
                    end = begin + query.value.length
                )
                toAnnotatedString()
            },
            modifier = Modifier.fillMaxWidth(),
            style = getCustomTypography().body.regular,
            color = getCustomColors().text.primary,
            textAlign = TextAlign.Center
        )
    }
}
