package app.news2

import kotlinx.serialization.Serializable

/**
 * A news item shown as a web page: its title for the toolbar and the page url.
 */
@Serializable
data class WebNewsInfo(
    val title: String,
    val url: String,
)
