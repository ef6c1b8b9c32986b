package fenleRen

import androidx.compose.runtime.Composable
import app.ui.BottomSheet
import cityConfirmation.CityConfirmationBottomSheet

@Composable
internal fun CityChoosingUi(
    component: CityChoosingComponent,
) {
    // Sheet visibility follows component.state, and the end of the hide animation is reported back
    // to the component.
    BottomSheet(
        dialogControl = component.state,
        onBottomSheetHideAnimationFinished = component::onBottomSheetHideAnimationFinished,
        bottomSheetContent = { CityConfirmationBottomSheet(it) },
    )
}
