/*
 * Builds the profile screen from a ProfileInteractor. ProfileScreen wraps ProfileMenu in
 * ScreenScaffold and lays a loading screen over it while screenFlow emits true. ProfileMenu
 * collects several interactor flows as Compose state, so each new emission recomposes the parts
 * that read it. Every click, refresh and retry is passed back to the component as a method
 * reference. The menu also reads the app's own package info to print its version name, and applies
 * scroll commands from the interactor's effects to the column's scroll state.
 */
package app.profile

import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.contact.CityChooser
import app.ui.utils.HandleScrollCommands
import app.theme.CustomTheme as AppTheme
import app.banner2.ClickableText
import app.banner2.showLoading as LoadingScreen
import app.banner2.PullRefreshLceWidget
import androidx.compose.runtime.currentComposer
import widgets.ScreenScaffold

/**
 * The caller's modifier goes only to the scaffold; ProfileMenu is called with its default
 * modifier.
 */
@Composable
public fun ProfileScreen(
    component: ProfileInteractor,
    modifier: Modifier = Modifier,
) {
    // Each new Boolean from screenFlow recomposes this function and so adds or removes the overlay
    // below.
    val screenState by component.screenFlow.collectAsState()
    ScreenScaffold(
        modifier = modifier,
        topBar = { ComposableSingletons.contentLambda(currentComposer, 0) },
        content = {
            ProfileMenu(
                component = component,
            )
        },
    )
    // Drawn after ScreenWithToolbar so the loading screen sits on top of it while screenFlow is
    // true.
    if (screenState) {
        LoadingScreen()
    }
}

/**
 * The modifier applies to the outer scrolling column, which fills the available space and centers
 * its children both ways.
 */
@Composable
public fun ProfileMenu(
    component: ProfileInteractor,
    modifier: Modifier = Modifier,
) {
    // One remembered scroll state is shared by verticalScroll and HandleScrollCommands, so
    // commands from effects move the column the user sees, and the position survives
    // recomposition.
    val scrollState = rememberScrollState()
    val userState = component.ordersState.collectAsState()
    val context = LocalContext.current
    // Package info is looked up again on each recomposition of ProfileMenu; flags of 0 request
    // only the basic PackageInfo, which is enough for versionName.
    val packageManager = context.getPackageManager()
    val packageName = context.getPackageName()
    // PackageInfoFlags replaces the int flags from API 33 on
    val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageManager.getPackageInfo(
            packageName,
            0
        )
    }
    // profileState drives the header widget's state, ordersState and loadingState feed its
    // content, and loadingState also decides whether the logout row exists.
    val guestModeState = component.profileState.collectAsState()
    val cityState = component.cityFlow.collectAsState()
    val loadingState = component.loadingState.collectAsState()
    HandleScrollCommands(
        scrollCommands = component.effects,
        scrollState = scrollState,
    )
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Start alignment overrides the column's centering for this child only, and fillMaxWidth
        // makes it span the full width.
        CityChooser(
            city = cityState.value,
            modifier = Modifier.align(Alignment.Start).fillMaxWidth(),
            onClick = component::onCityClick,
        )
        // The header content goes through PullRefreshLceWidget, driven by profileState, with
        // refresh and retry (a reload) sent back to the component.
        PullRefreshLceWidget(
            state = guestModeState.value,
            onRefresh = component::onRefresh,
            onRetryClick = component::onSaveClick,
            content = profileContentLambda(
                component = component,
                profileState = userState,
                loadingState = loadingState,
            ),
        )
        // This inner column takes no modifier, so it is only as wide as its widest child and is
        // centered by the outer column.
        Column {
            ClickableText(
                text = stringResource(2131952620),
                onClick = component::onBonusClick,
                textStyle = AppTheme.typography.body.regular,
            )
            ClickableText(
                text = stringResource(2131952630),
                onClick = component::onPromoClick,
                textStyle = AppTheme.typography.body.regular,
            )
            ClickableText(
                text = stringResource(2131952634),
                onClick = component::onExitClick,
                textStyle = AppTheme.typography.body.regular,
            )
            ClickableText(
                text = stringResource(2131952635),
                onClick = component::onHelpClick,
                textStyle = AppTheme.typography.body.regular,
            )
            ClickableText(
                text = stringResource(2131952619),
                onClick = component::onCloseClick,
                textStyle = AppTheme.typography.body.regular,
            )
            ClickableText(
                text = stringResource(2131952622),
                onClick = component::onRetryClick,
                textStyle = AppTheme.typography.body.regular,
            )
            ClickableText(
                text = stringResource(2131952621),
                onClick = component::onFavoritesClick,
                textStyle = AppTheme.typography.body.regular,
            )
            // The divider under this row follows loadingState. With loadingState true, a divider
            // appears here and the logout row follows it. With it false, the version text comes
            // straight after this row with no divider.
            ClickableText(
                text = stringResource(2131952624),
                onClick = component::onAboutClick,
                textStyle = AppTheme.typography.body.regular,
                showDivider = loadingState.value,
            )
            // The logout row is only composed while loadingState is true; the help row draws its
            // divider only when the logout row follows it.
            if (loadingState.value) {
                // The 24 dp bottom padding leaves a gap before the version text; this gap exists
                // only while the row is composed.
                ClickableText(
                    text = stringResource(2131952628),
                    onClick = component::onLogoutClick,
                    modifier = Modifier.padding(bottom = 24.dp),
                    textStyle = AppTheme.typography.body.regular,
                    showDivider = false,
                )
            }
            // Kotlin string concatenation turns a null versionName into the text "null" rather
            // than failing.
            Text(
                text = stringResource(2131952638) + " " + packageInfo.versionName,
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption.regular,
            )
        }
    }
}
