/*
 * Describes a serializable banner: a content URL plus an optional title, description, link,
 * buttons and display settings. Most fields have defaults, so encoded data may leave them out.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes the type name used in encoded form, whatever this class's package is.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Banner")
public data class Banner(
    val contentUrl: String,
    val title: String = "",
    val description: String = "",
    val url: String = "",
    val buttons: List<BannerButton> = emptyList(),
    val type: ViewType = ViewType.Image,
    val scrollspeed: Int? = 0,
    val lineText: String? = null,
    val lineTextColor: String? = null,
    val lineBackgroundColor: String? = null,
    val lineGradient: Boolean? = false,
    val isPlates: Boolean = false,
) {
    public companion object {
        /**
         * Sample video banner with one button; fields not passed keep their constructor defaults.
         */
        public val PREVIEW: Banner = Banner(
            contentUrl = "https://cdn.example/cms/banners/d0/70/zMvPhBB2UohjOv6nARSj.mp4",
            title = "L'INTERDIT",
            description = "лимитированная серию духов от GIVENCHI уже скоро",
            url = "",
            buttons = listOf(BannerButton("", "Получить подарок")),
            type = ViewType.Video,
        )
    }
}
