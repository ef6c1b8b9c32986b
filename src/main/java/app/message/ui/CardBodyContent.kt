package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.catalog.ActionCallbackAdapter
import app.functions.Function3
import app.message.domain.SnackbarMessage
import layout.LayoutWeight
import strings.resolve
import theme.currentColors
import theme.currentTypography

class CardBodyContent(
    private val content: SnackbarMessage.ShowMessage,
    scope: ActionCallbackAdapter,
) : Function3<LayoutWeight, Composer, Int, Unit> {
    override fun invoke(
        p1: LayoutWeight,
        p2: Composer,
        p3: Int
    ) {
        val changed = p3
        // Returns early, keeping the previous row, only when the flags masked with 0x51 equal 16
        // and the composer is skipping; otherwise the row is rebuilt.
        if ((changed and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }


        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is optional; without iconRes the text starts at the padding edge.
            content.iconRes?.let {
                val res = painterResource(it)
                Icon(
                    res,
                    contentDescription = null,
                    tint = currentColors().icon.input,
                )
            }
            Text(
                content.text.resolve(),
                Modifier.weight(1f),
                color = currentColors().textAndContent.primary,
                style = currentTypography().input.field,
            )


        }
    }

}
