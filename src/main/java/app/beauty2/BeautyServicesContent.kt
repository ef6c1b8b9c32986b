/*
 * Draws the beauty services navigation stack. It collects the component's child stack, hands it to
 * RouterStackView, and picks a screen by child type: a lazy list of services, a service's card, or
 * a web view for booking. Each screen reads its data from a StateFlow and redraws on every new
 * value. The slot helpers only give a lambda literal a composable type, so it can be stored as a
 * slot.
 */
package app.beauty2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.beauty.component.BeautyListComponent
import androidx.compose.ui.res.stringResource
import app.R
import app.banner2.AppWebView
import app.ui.entry.ScreenEntryComponent
import app.ui3.RouterStackView
import y.i_2

/** A slot's content, typed as the slot that holds it. */
fun slot(content: @Composable () -> Unit): @Composable () -> Unit = content

/**
 * This is the receiver form, for slots whose content runs inside a scope S.
 */
fun <S> slot(content: @Composable S.() -> Unit): @Composable S.() -> Unit = content

/** The beauty services stack: the list, a service's card, and booking on the booking site. */
@Composable
fun BeautyServicesContent(component: BeautyServicesComponent) {
    // Collecting as state recomposes on each new stack, so pushes and pops reach RouterStackView.
    val stack by component.childStack.collectAsState()
    RouterStackView(stack) { child ->
        when (val instance = child.instance) {
            is BeautyServicesComponent.Child.List -> BeautyList(instance.component)
            is BeautyServicesComponent.Child.Details -> BeautyDetails(instance.component)
            // The booking site opens here; a link that leaves it goes through openUrl (outside the app).
            is BeautyServicesComponent.Child.Registration -> {
                // The web view gets the current url and then every later change to it.
                val url by instance.component.urlState.collectAsState()
                AppWebView(url = url, shouldOverrideUrl = component::openUrl)
            }
        }
    }
}

@Composable
private fun BeautyList(component: BeautyListComponent) {
    // While info has no data (loading or failed), the list is simply empty; no indicator or error
    // is drawn here.
    val info by component.info.collectAsState()
    LazyColumn(Modifier.fillMaxWidth()) {
        // Rows are keyed by the service id's value, so LazyColumn throws if two services share an
        // id.
        items(info.data?.services.orEmpty(), key = { it.id.value }) { service ->
            Column(Modifier.fillMaxWidth().clickable { component.onServiceClick(service.id) }.padding(16.dp)) {
                Text(service.title)
                Text(service.description)
            }
        }
    }
}

@Composable
private fun BeautyDetails(component: ScreenEntryComponent) {
    val details by component.details.collectAsState()
    // The early return draws nothing at all until the card has loaded.
    val card = details.data ?: return
    Column(Modifier.padding(16.dp)) {
        Text(card.topic)
        Text(card.topDescription)
        Text(card.description)
        // The button appears only when the card has a link. onRegistrationClick takes no argument,
        // so the component supplies the url.
        if (card.link != null) TextButton(onClick = component::onRegistrationClick) { Text(stringResource(R.string.beauty_hall_online_registration)) }
    }
}
