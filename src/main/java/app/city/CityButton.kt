package app.city

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import bridge.runComposable
import catalog2.City
import com.valnodor.mobileapp.R

/**
 * The city button of the shop screens' top row: the chosen city's name and the dropdown arrow; a
 * tap calls [onClick]. [isLarge] draws the name in the title style, [color] (else the primary text
 * colour) tints it. For lowered callers: defaults bit n set means parameter n takes its default.
 */
fun CityButton(
    city: City,
    isLarge: Boolean,
    color: Color?,
    onClick: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    val large = if (defaults and 0x2 != 0) false else isLarge
    Row(
        (if (defaults and 0x10 != 0 || modifier == null) Modifier else modifier).clickable(onClick = onClick).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            city.name,
            color = (if (defaults and 0x4 != 0) null else color) ?: CustomTheme.colors.text.primary,
            style = if (large) CustomTheme.typography.title.medium else CustomTheme.typography.body.regular,
        )
        Icon(painterResource(R.drawable.ic_trailing_arrow_small), contentDescription = null, Modifier.padding(start = 4.dp))
    }
}
