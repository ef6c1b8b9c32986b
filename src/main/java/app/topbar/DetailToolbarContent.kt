package app.topbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.banner2.ClickableIconButton
import app.detail.ui.DetailBarCallbacks
import app.news2.DetailedNews
import app.toolbar.TitledToolbar
import app.ui.utils.LoadableState
import bridge.runComposable
import com.valnodor.mobileapp.R

/**
 * The news details' toolbar, as the screen's top bar slot: the news title (the screen's name
 * until the details load) and the share button.
 */
class DetailToolbarContent(
    private val state: State<LoadableState<DetailedNews>>,
    private val component: DetailBarCallbacks,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.runComposable {
            TitledToolbar(
                title = state.value.data?.news?.title ?: stringResource(R.string.news_detail_title),
                actions = { ClickableIconButton(R.drawable.img_ic_share, onClick = component::onShareClick) },
            )
        }
    }
}
