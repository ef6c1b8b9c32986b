/*
 * Builds the RealSydeRelComponent that shows a WebNewsInfo page, resolving its seven collaborators
 * from the Koin container by explicit type.
 */
package catalog.di

import app.deeplink.DeepLinkParser
import app.device.DeviceIdSource
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.external.ExternalAppService
import app.news2.WebNewsInfo
import catalog2.AuthRefresher
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import mail.MailLauncher
import org.koin.core.component.get
import syderel.RealSydeRelComponent

internal fun ComponentFactory.createNewsInfoComponent(
    componentContext: ComponentContext,
    newsInfo: WebNewsInfo
): RealSydeRelComponent {
    // Explicit type arguments name each binding that is looked up. The order must still match
    // RealSydeRelComponent's parameters.
    return RealSydeRelComponent(
        componentContext,
        newsInfo,
        get<ExternalAppService>(),
        get<DeepLinkParser>(),
        get<ErrorHandler>(),
        get<MailLauncher>(),
        get<AuthRefresher>(),
        get<DeviceIdSource>(),
        get<ShopService>()
    )
}
