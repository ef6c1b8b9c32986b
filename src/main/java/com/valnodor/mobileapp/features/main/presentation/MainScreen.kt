package com.valnodor.mobileapp.features.main.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.valnodor.mobileapp.features.main.presentation.MainComponent.Tab
import components.ActionBodyContainer
import components.BottomBar
import components.Scaffold
import telvidex.TelviDexUi
import modifiers.bottomBarStyle
import app.theme.LocalCustomColors
import utils.keyboardHeight
import utils.keyboardVisibilityState
import utils.navigationBarHeight

// Root screen content for the main features module.
// Renders the scaffold with the tab router and the bottom tab bar.
@Composable
fun MainScreenContent(
    component: MainComponent,
    modifier: Modifier = Modifier,
) {
    // Navigation stack of the tabs.
    val childStack by component.childStack.collectAsState()

    // The tab bar is hidden while the keyboard is shown.
    val isKeyboardVisible by keyboardVisibilityState()

    // Badge shown on the cart tab.
    val cartCount by component.cartCount.collectAsState()

    // Sign shown on the profile tab.
    val showPromptSign by component.hasOrders.collectAsState()

    // Controls the visibility of the tab bar.
    val carouselVisibility by component.bottomBarStatus.collectAsState()

    Scaffold(
        modifier = modifier.fillMaxSize(),

        // Tab bar followed by a spacer for the keyboard or the navigation bar.
        bottomBar = {
            Column {
                // The bar is hidden when either flag is set. A true isCarouselVisible hides the
                // bar even with no keyboard. The bar expands from and shrinks towards the bottom
                // edge so it slides in place above the spacer.
                AnimatedVisibility(
                    visible = !isKeyboardVisible && !carouselVisibility,
                    enter = expandVertically(expandFrom = Alignment.Bottom),
                    exit = shrinkVertically(shrinkTowards = Alignment.Bottom),
                ) {
                    // The highlight follows the active stack entry, not the last tap. A tap only
                    // forwards the Tab to the component, and the bar redraws once childStack
                    // changes.
                    MainTabBar(
                        child = childStack.active.instance,
                        cartCount = cartCount,
                        showSign = showPromptSign,
                        onTabSelected = component::selectTab,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                // One spacer is always drawn, even while the bar is hidden. With the keyboard up
                // it takes the keyboard height instead of the navigation bar height, so the
                // scaffold content stays above the keyboard.
                if (isKeyboardVisible) {
                    // This fails at composition with an exception unless a CustomTheme ancestor
                    // provides LocalCustomColors. Both spacers carry the same requirement.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(keyboardHeight())
                            .background(
                                (LocalCustomColors.current
                                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                                    .common.background
                            )
                    )
                } else {
                    // This spacer has the same colour as the keyboard spacer, so switching between
                    // them only changes the height.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(navigationBarHeight())
                            .background(
                                (LocalCustomColors.current
                                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                                    .common.background
                            )
                    )
                }
            }
        },
    ) {
        // Displays the currently active feature content.
        Children(
            stack = childStack,
            content = MainScreenLambdas.childContent,
        )

        // The quick product sheet over the tabs.
        TelviDexUi(component.store2)
    }
}

// Bottom navigation used by the main features screen.
// Displays the application tabs and forwards the selected tab
// to the parent component through the onTabSelected callback.
@Composable
fun MainTabBar(
    child: MainComponent.Child,
    cartCount: Int?,
    showSign: Boolean,
    onTabSelected: (Tab) -> Unit,
    modifier: Modifier = Modifier,

    ) {

    // Animations of the tabs, one for the selected and one for the unselected state.
    val homeTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886088))
    // Each delegated composition is null until Lottie finishes loading it, so ActionBodyContainer
    // gets null for the first frames.
    val unselectedHomeTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886089))
    val catalogTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886082))
    val unselectedCatalogTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886083))
    val wishTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
    val unselectedWishTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886086))
    val accountTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886091))
    val unselectedAccountTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886092))
    val bagTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886080))
    val unselectedBagTabTitle by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886081))

    // Resolved selected tab index required by the bottom navigation component.
    val selectedTabIndex = when (child) {
        is MainComponent.Child.Home -> 0
        is MainComponent.Child.Catalog -> 1
        is MainComponent.Child.Favorites -> 2
        is MainComponent.Child.Profile -> 3
        is MainComponent.Child.Cart -> 4
    }

    // selectedTabIndex must match the order of the ActionBodyContainer calls below: Home 0,
    // Catalog 1, Favorites 2, Profile 3, Cart 4. Reordering the calls without changing the when
    // moves the highlight to the wrong tab. The when has no else branch, so a new Child subtype
    // fails to compile until it gets an index.
    BottomBar(
        modifier = modifier.fillMaxWidth().bottomBarStyle(),
        selectedTab = selectedTabIndex,
        content = {

            // Home tab.
            ActionBodyContainer(
                active = homeTabTitle,
                inactive = unselectedHomeTabTitle,
                isSelected = child is MainComponent.Child.Home,
                onClick = { onTabSelected(Tab.Home) },
            )

            // Catalog tab.
            ActionBodyContainer(
                active = catalogTabTitle,
                inactive = unselectedCatalogTabTitle,
                isSelected = child is MainComponent.Child.Catalog,
                onClick = { onTabSelected(Tab.Category) },
            )

            // Favorites tab.
            ActionBodyContainer(
                active = wishTabTitle,
                inactive = unselectedWishTabTitle,
                isSelected = child is MainComponent.Child.Favorites,
                onClick = { onTabSelected(Tab.Favourites) },
            )

            // Profile tab.
            ActionBodyContainer(
                active = accountTabTitle,
                inactive = unselectedAccountTabTitle,
                isSelected = child is MainComponent.Child.Profile,
                onClick = { onTabSelected(Tab.Profile) },
                showSignIndicator = showSign,
            )

            // Cart tab.
            ActionBodyContainer(
                active = bagTabTitle,
                inactive = unselectedBagTabTitle,
                isSelected = child is MainComponent.Child.Cart,
                onClick = { onTabSelected(Tab.Bag) },
                badgeCount = cartCount,
            )
        },
    )
}
