/*
 * Renders the title row for one brand group in the lazy brand list, showing the group key as text
 * across the full item width. It remembers whether this group is the first one, keyed on the
 * current set of group keys. The first group's header gets no top padding, so the list does not
 * open with a gap.
 */
package app.brands.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.brand2.Brand
import app.brand2.GroupedBrands
import app.theme.CustomTheme
import bridge.runComposable

/**
 * BrandListBuilder creates one instance per group and invokes it as the header item's content with
 * a flags value of 0.
 */
internal class BrandGroupHeaderContent(
    private val brandListState: GroupedBrands,
    private val group: Map.Entry<String, List<Brand>>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Sets the scope's change bits only when the caller left them empty: 4 when the composer
        // reports p1 changed, 2 when it does not.
        val i = if ((p3 and 14) == 0) {
            val j = p3 or (if (!p2.changed(p1)) 2 else 4)
            j
        } else {
            p3
        }

        // With the 0 that BrandListBuilder passes, i is 2 or 4, so i and 91 is 2 or 0, never 18,
        // and the body runs.
        if ((i and 91 != 18 || !p2.skipping)) {
            val canRequest = brandListState.groupedByName.keys

            // Remembers whether this header belongs to the first group, keyed by the group keys
            p2.startReplaceableGroup(-684191019)
            val keysChanged = p2.changed(canRequest)
            var scrollNeedsRequest = p2.rememberedValue()
            if (keysChanged || scrollNeedsRequest == Composer.Empty) {
                // Example: with keys A, B and C, the A header gets true and 0dp top padding, while
                // B and C get false and 22dp; an empty key set gives false.
                scrollNeedsRequest = brandListState.groupedByName.keys.firstOrNull() == group.key
                p2.updateRememberedValue(scrollNeedsRequest)
            }
            val isFirstGroup = scrollNeedsRequest as Boolean
            p2.endReplaceableGroup()

            p2.runComposable { Text(
                text = group.key,
                modifier = with(p1) {
                    Modifier.fillParentMaxWidth()
                }.padding(
                    start = 16.dp,
                    top = if (isFirstGroup) 0.dp else 22.dp,
                    end = 42.dp,
                    bottom = 8.dp,
                ),
                style = CustomTheme.typography.title.h4Medium,
            ) }
        } else {
            p2.skipToGroupEnd()
        }
    }
}
