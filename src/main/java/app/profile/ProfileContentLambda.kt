/*
 * Builds the profile screen body from an interactor and two observed states; the returned lambda
 * takes a profile and a flag that it ignores.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.utils.LoadableState
import catalog2.OrdersCount
import catalog2.Profile
import app.theme.LocalCustomColors
import app.contact.LoginSection
import app.contact.ProfileContent

// Profile content or login section, followed by a 24dp spacer whose color follows the loading state.
fun profileContentLambda(
    component: ProfileInteractor,
    profileState: State<LoadableState<OrdersCount>>,
    loadingState: State<Boolean>,
): @Composable (Profile, Boolean) -> Unit = { profile, _ ->
    Column {
        // Only a FullProfile shows the details, and any other Profile case falls back to the login
        // section.
        if (profile is Profile.FullProfile) {
            // The third argument is the OrdersCount data held by profileState, passed on as is.
            ProfileContent(component, profile, profileState.value.data)
        } else {
            LoginSection(component)
        }
        // Reading loadingState.value here makes the block recompose when loading changes, which
        // switches the spacer between the card and plain backgrounds.
        val background = if (loadingState.value) {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.common.backgroundCard
        } else {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.common.background
        }
        // The background is applied before the height, so the colored area spans the full width
        // and is 24dp tall.
        Spacer(Modifier.fillMaxWidth().background(background).height(24.dp))
    }
}
