package app.message.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.catalog.ActionCallbackAdapter
import app.dialog2.NavigationActionReference
import app.message.domain.SnackbarMessage
import theme.currentColors

class CardScaffoldContent(
    private val onPress: NavigationActionReference,
    private val content: SnackbarMessage.ShowMessage,
    private val scope: ActionCallbackAdapter,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Skips recomposition only when the flags masked with 0xb equal 2 and the composer is
        // skipping.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        val colors = CardDefaults.cardColors(currentColors().interactive.background)
        // Keyed on onPress, so one handler is reused across recompositions and replaced only when
        // onPress changes.
        val handler = remember(onPress) { PointerPressHandler(onPress) }
        // Horizontal-dominant drags on the card call onPress.
        Card(
            Modifier
                .padding(start = 8.dp, end = 8.dp)
                .wrapContentHeight()
                .pointerInput(Unit, handler),
            RoundedCornerShape(8.dp),
            colors = colors,
            elevation = CardDefaults.cardElevation(62, 3),
            content = CardBodyContent(content, scope)
        )
    }
}
