/*
 * Renders the steps of a product review flow that is driven by a ProductReviewCreate component.
 * Each composable collects the component's state flows and calls its methods on user input.
 * StepScreen chooses a body from the current Step: MainContent shows the rating, text and photo
 * form, FooterButtons shows the two-choice question, and IntroContent is shown for TYP.
 * AnimatedStepContent makes the same choice without the scaffold. TitleSection heads both form
 * steps with the product's image, brand and name. Colors and typography come from CustomTheme
 * locals, and every read throws if no theme is applied above these composables.
 */
package app.feature.onboarding

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.activity.ComponentActivity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.feature.onboarding.ProductReviewCreate.Step
import app.widgets.AppButton
import app.widgets.ButtonStyle
import widgets.ScreenScaffold
import app.banner2.showLoading
import coil.compose.AsyncImage
import app.ui.textfield.TextFieldStyle
import app.ui.textfield.AppTextFieldWithControl
import app.catalog.ui4.RatingBar
import app.theme.CustomTheme
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.toolbar.TitledToolbar
import app.ui.utils.findActivity
import utils.keyboardVisibilityState

/**
 * Centres an image and two texts, with a full-width button over the bottom edge. The button does
 * not call the component. It sends a back press through the hosting activity's dispatcher, and
 * nothing happens if the context does not resolve to a ComponentActivity.
 */
@Composable
fun IntroContent() {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(2131231383), contentDescription = null)

            Text(
                text = stringResource(2131952710),
                modifier = Modifier.padding(top = 20.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.emphasis
            )

            Text(
                text = stringResource(2131952709),
                modifier = Modifier.padding(start = 32.dp, top = 8.dp, end = 32.dp),
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = CustomTheme.typography.body.regular
            )
        }

        // This Box comes after the Column, so it is drawn on top and pinned to the bottom of the
        // outer Box. Its own background covers any content underneath.
        Box(
            modifier = Modifier
                .background(CustomTheme.colors.common.background)
                .padding(16.dp)
                .align(Alignment.BottomCenter)
        ) {
            AppButton(
                text = stringResource(2131952708),
                modifier = Modifier.fillMaxWidth(),
                onClick = { (context.findActivity() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() },
                style = ButtonStyle.Primary
            )
        }
    }
}

/**
 * Hosts the flow. The toolbar and the system back gesture both go through the activity's back
 * dispatcher, so they reach the same BackHandler below.
 */
@Composable
fun StepScreen(component: ProductReviewCreate) {
    // Each emission of the component's step flow recomposes the toolbar and the animated body.
    val step by component.getCurrentStepState().collectAsState()

    // Back from the second step returns to the first one.
    BackHandler(enabled = step == Step.SECOND_STEP) {
        component.switchStep()
    }

    ScreenScaffold(
        topBar = {
            if (step != Step.TYP) {
                // The title string is given the step number as its format argument. That is 1 for
                // FIRST_STEP and 2 otherwise, which can only be SECOND_STEP because TYP has no
                // toolbar.
                TitledToolbar(
                    title = stringResource(2131952724, if (step == Step.FIRST_STEP) 1 else 2),
                    content = {
                        val context = LocalContext.current
                        IconButton(onClick = { (context.findActivity() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
        }
    ) {
        // Cross-fades the outgoing and incoming step bodies at the same time, keyed on the step
        // value.
        AnimatedContent(
            targetState = step,
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { targetStep ->
            when (targetStep) {
                Step.FIRST_STEP -> MainContent(component)
                Step.SECOND_STEP -> FooterButtons(component)
                Step.TYP -> IntroContent()
            }
        }
    }
}

/**
 * Shared header for both form steps. It reads the product flow directly, so it updates on its own
 * when the product data arrives.
 */
@Composable
fun TitleSection(component: ProductReviewCreate) {
    val profileState by component.getProductState().collectAsState()
    Row(modifier = Modifier.fillMaxWidth()) {
        // Passes the first product image to AsyncImage, or null when there is no data or the image
        // list is empty.
        AsyncImage(profileState.data?.images?.firstOrNull(), null, Modifier.size(100.dp))

        Column(modifier = Modifier.padding(start = 16.dp)) {
            // Brand and product name fall back to empty strings until data is loaded, so the Text
            // still renders.
            val nameText = profileState.data?.brand?.name ?: ""
            val nameStyle = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.heading
            val nameColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = nameText,
                color = nameColors.text.primary,
                style = nameStyle
            )

            val descriptionText = profileState.data?.name ?: ""
            val descriptionStyle = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).caption.regular
            val descriptionColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = descriptionText,
                modifier = Modifier.padding(top = 4.dp),
                color = descriptionColors.text.primary,
                style = descriptionStyle
            )
        }
    }
}

/**
 * Form step. Two copies of the Next button exist: one scrolls inside the column while the keyboard
 * is open, and one is pinned to the bottom of the screen otherwise. Both report their height into
 * buttonHeight.
 */
@Composable
fun MainContent(component: ProductReviewCreate) {
    // Drives the enabled state of whichever Next button is shown.
    val isNextEnabled by component.getCanSubmit().collectAsState()
    // Pixel height of the last measured Next button. It starts at 0, so the bottom spacer is empty
    // until the first layout pass writes a value.
    val buttonHeight = remember { mutableIntStateOf(0) }
    val rating by component.getRating().collectAsState()
    val photos by component.getPhotos().collectAsState()
    val density = LocalDensity.current
    // The width is read in dp, and the remember below has no key, so the tile size is computed
    // only once. For example, a 360dp screen gives (360 - 32 - 36) / 4 = 73dp per tile.
    val windowInfo = LocalConfiguration.current
    // Four photo tiles share the screen width left after paddings and gaps
    val photoSize = remember {
        (windowInfo.screenWidthDp.dp - 32.dp - 36.dp) / 4
    }
    // While fewer than three photos exist, the multi-picker is capped at the remaining room. One
    // photo allows 4 - 1 = 3 picks, for example.
    val pickMultipleLauncher = if (photos.size < 3) {
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(4 - photos.size)
        ) { uris -> component.onPhotosSelected(uris) }
    } else null
    // At exactly three photos only one slot is left, and PickMultipleVisualMedia needs a limit
    // above one, so a single picker takes over. At four photos both launchers are null.
    val pickSingleLauncher = if (photos.size == 3) {
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            component.onPhotosSelected(listOfNotNull(uri))
        }
    } else null
    // Switches between the pinned and scrolling Next buttons below.
    val isKeyboardVisible by keyboardVisibilityState()

    Box(modifier = Modifier.fillMaxSize()) {
        // The modifiers are ordered deliberately. The IME inset applies only while the keyboard
        // shows. The horizontal padding sits outside the scroll. The top padding sits inside the
        // scrolled content, so it scrolls away with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isKeyboardVisible) Modifier.imePadding() else Modifier)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .padding(top = 16.dp)
        ) {
            TitleSection(component)

            val infoTitleStyle = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.section
            val infoTitleColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = stringResource(2131952715),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                color = infoTitleColors.text.primary,
                textAlign = TextAlign.Center,
                style = infoTitleStyle
            )

            // A null rating is drawn as zero stars. The clicked index is stored one higher, so
            // index 2 sets a rating of 3.
            RatingBar(
                rating = (rating ?: 0).toFloat(),
                modifier = Modifier.padding(top = 12.dp).align(Alignment.CenterHorizontally),
                starSize = 32.dp,
                onStarClick = { component.setRating(it + 1) }
            )

            // Each text area is bound to a control object owned by the component, so the typed
            // text lives in the component rather than in this composable.
            AppTextFieldWithControl(
                component.getBody(),
                Modifier.padding(top = 24.dp),
                stringResource(2131952714),
                TextFieldStyle.TextArea
            )

            AppTextFieldWithControl(
                component.getPros(),
                Modifier.padding(top = 24.dp),
                stringResource(2131952707),
                TextFieldStyle.TextArea
            )

            AppTextFieldWithControl(
                component.getCons(),
                Modifier.padding(top = 24.dp),
                stringResource(2131952706),
                TextFieldStyle.TextArea
            )

            val photosTitleStyle = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.section
            val photosTitleColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = stringResource(2131952702),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                color = photosTitleColors.text.primary,
                textAlign = TextAlign.Center,
                style = photosTitleStyle
            )

            // One tile per photo, followed by an add tile while there is room.
            Row(
                modifier = Modifier.padding(top = 24.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Photos is a map from the picked URI to its upload result. A null value means the
                // upload has not finished.
                for ((uri, photo) in photos) {
                    Box {
                        AsyncImage(uri, null, Modifier.size(photoSize), contentScale = ContentScale.Crop)
                        if (photo == null) {
                            // Photo is still uploading
                            showLoading(modifier = Modifier.size(32.dp).align(Alignment.Center))
                        } else {
                            // The remove control appears only once a result exists and removes the
                            // entry by its URI.
                            Image(
                                painter = painterResource(2131231268),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .clickable { component.removePhoto(uri) }
                            )
                            // This test is the same one that triggers the error text below.
                            // Tapping the icon asks the component to upload that URI again.
                            if (photo?.id == "") {
                                Icon(
                                    painter = painterResource(2131231364),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .clickable { component.onReuploadPhotoClick(uri) }
                                )
                            }
                        }
                    }
                }

                // Hidden at four photos, which matches the case where neither launcher exists.
                if (photos.size < 4) {
                    val addTileColors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    Box(
                        modifier = Modifier
                            .size(photoSize)
                            .background(addTileColors.common.backgroundCard)
                            .clickable {
                                // The size conditions above leave at most one launcher non-null,
                                // so each tap starts only one picker, limited to images.
                                val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                pickMultipleLauncher?.launch(request)
                                pickSingleLauncher?.launch(request)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(painter = painterResource(2131231357), contentDescription = null)
                    }
                }
            }

            // Shown when any entry matches the test used for the re-upload icon.
            if (photos.any { it.value?.id == "" }) {
                val errorText = stringResource(2131952719)
                val errorStyle = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.medium
                val errorColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = errorText,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    color = errorColors.text.negative,
                    style = errorStyle
                )
            }

            // With the keyboard open, the button scrolls at the end of the content instead of
            // being pinned, so the keyboard does not cover it.
            if (isKeyboardVisible) {
                Spacer(modifier = Modifier.height(16.dp))
                // Pushes the button to the bottom when the content is shorter than the column.
                Spacer(modifier = Modifier.weight(1f))

                val buttonColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // The layout step allows the button to measure up to 32dp wider than the column's
                // padded width, so its background can extend past the column's horizontal padding.
                AppButton(
                    text = stringResource(2131951843),
                    modifier = Modifier
                        .layout { measurable, constraints ->
                            val horizontalPadding = 16.dp.roundToPx()
                            // Only the maximum width is widened. The height constraints pass
                            // through unchanged.
                            val placeable = measurable.measure(
                                constraints.copy(maxWidth = constraints.maxWidth + horizontalPadding * 2)
                            )
                            // Reports the possibly wider size and places the content at the origin
                            // of that box.
                            layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                        }
                        .fillMaxWidth()
                        .background(buttonColors.common.background)
                        .onGloballyPositioned { buttonHeight.intValue = it.size.height }
                        .padding(16.dp),
                    onClick = component::proceedToSecondStep,
                    enabled = isNextEnabled,
                    style = ButtonStyle.Primary
                )
            } else {
                // Keeps the content clear of the button pinned to the bottom
                Spacer(modifier = Modifier.height(with(density) { buttonHeight.intValue.toDp() }))
            }
        }

        // Drawn after the Column, so it overlays the scrolling content. The spacer above keeps the
        // last field reachable.
        if (!isKeyboardVisible) {
            val buttonColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            AppButton(
                text = stringResource(2131951843),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(buttonColors.common.background)
                    .onGloballyPositioned { buttonHeight.intValue = it.size.height }
                    .padding(16.dp),
                onClick = component::proceedToSecondStep,
                enabled = isNextEnabled,
                style = ButtonStyle.Primary
            )
        }
    }
}

/**
 * Makes the same step-to-body choice as StepScreen, but fills the available size and has no
 * toolbar or back handling.
 */
@Composable
fun AnimatedStepContent(component: ProductReviewCreate) {
    // Reads the current value of the flow on each recomposition.
    val step = component.getCurrentStepState().collectAsState().value

    AnimatedContent(
        targetState = step,
        modifier = Modifier.fillMaxSize(),
        transitionSpec = { fadeIn() togetherWith fadeOut() }
    ) { targetStep ->
        when (targetStep) {
            Step.FIRST_STEP -> MainContent(component)
            Step.SECOND_STEP -> FooterButtons(component)
            Step.TYP -> IntroContent()
        }
    }
}

/**
 * Second step. A centred question with two buttons: the secondary one calls switchStep, and the
 * primary one reports a positive recommendation.
 */
@Composable
fun FooterButtons(component: ProductReviewCreate) {
    val density = LocalDensity.current
    // Configuration supplies the screen height in dp. Half of it sets where the question block
    // sits.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Pixel height of the question block. It is 0 on the first frame, so the block first appears
    // with a bottom padding of half the screen and moves once it has been measured.
    val contentHeight = remember { mutableIntStateOf(0) }

    Column(modifier = Modifier.padding(top = 16.dp)) {
        TitleSection(component)

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // Padding is applied before measuring, so the recorded height excludes the bottom
            // padding and the value does not feed back into itself. For example, an 800dp screen
            // and a 150dp block give a padding of 400 - 150 = 250dp.
            Column(
                modifier = Modifier
                    .padding(bottom = screenHeight / 2 - with(density) { contentHeight.intValue.toDp() })
                    .onGloballyPositioned { contentHeight.intValue = it.size.height }
                    .padding(horizontal = 16.dp)
            ) {
                val questionText = stringResource(2131952717)
                val questionStyle = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.section
                val questionColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = questionText,
                    modifier = Modifier.fillMaxWidth(),
                    color = questionColors.text.primary,
                    textAlign = TextAlign.Center,
                    style = questionStyle
                )

                // The two paddings add up, giving 33dp above the buttons and 16dp below them.
                Row(
                    modifier = Modifier.padding(top = 17.dp).padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Equal weights split the row evenly between the two buttons. This one sends
                    // the flow back through switchStep.
                    AppButton(
                        text = stringResource(2131952712),
                        modifier = Modifier.weight(1f),
                        onClick = { component.switchStep() },
                        style = ButtonStyle.Secondary
                    )

                    // Passes true to onRecommendingClick. What happens next depends on the
                    // component.
                    AppButton(
                        text = stringResource(2131952718),
                        modifier = Modifier.weight(1f),
                        onClick = { component.onRecommendingClick(true) },
                        style = ButtonStyle.Primary
                    )
                }
            }
        }
    }
}
