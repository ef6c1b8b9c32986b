package app.content.dto

import app.ui.utils.UrlUtils
import app.ui.utils.orFalse
import app.ui.utils.orZero
import catalog2.Banner
import catalog2.BannerButton
import catalog2.ViewType

/**
 * Maps a [BannerResponse] to the app-domain [Banner].
 * A button without its own url falls back to the banner url.
 */
fun BannerResponse.toBannerModel(): Banner = Banner(
    contentUrl = mobileMedia.orEmpty(),
    title = name,
    description = description.orEmpty(),
    url = UrlUtils.normalize(url.orEmpty()),
    buttons = buttons?.map {
        // A blank button url counts as missing too, so "  " takes the banner url.
        BannerButton(
            url = UrlUtils.normalize(it.url.orEmpty().ifBlank { url.orEmpty() }),
            text = it.text
        )
    } ?: emptyList(),
    type = when {
        // Suffix checks are case-sensitive, so ".GIF" or ".MP4" falls through to Image; a null
        // mobileMedia also yields Image.
        mobileMedia?.endsWith(".gif") == true -> ViewType.Gif
        mobileMedia?.endsWith(".mp4") == true ||
                mobileMedia?.endsWith(".mov") == true -> ViewType.Video

        else -> ViewType.Image
    }, // TODO Проверить логику
    scrollspeed = scrollspeed.orZero(),
    lineText = lineText.orEmpty(),
    lineTextColor = lineTextColor.orEmpty(),
    lineBackgroundColor = lineBackgroundColor.orEmpty(),
    lineGradient = lineGradient.orFalse(),
    isPlates = type.orZero() == 4
)
