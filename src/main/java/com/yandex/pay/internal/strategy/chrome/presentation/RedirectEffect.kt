/*
 * Side effect type whose only case asks to open the redirect app.
 */
package com.yandex.pay.internal.strategy.chrome.presentation

internal sealed interface RedirectEffect {
    data object OpenRedirectApp : RedirectEffect
}
