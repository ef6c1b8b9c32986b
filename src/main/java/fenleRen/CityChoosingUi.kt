package fenleRen

import androidx.compose.runtime.Composable
import app.ui.BottomSheet
import cityConfirmation.CityConfirmationBottomSheet

@Composable
internal fun CityChoosingUi(
    component: CityChoosingComponent,
) {
    // Sheet visibility follows component.state; a swipe or a tap outside dismisses it.
    BottomSheet(
        dialogControl = component.state,
        content = { CityConfirmationBottomSheet(it) },
    )
}
