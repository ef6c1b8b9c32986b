package com.valnodor.mobileapp.features.content.domain.help

import pages.PageKey

/**
 * The help screens name the information pages WebHelpPage; they are the pages of PageKey.
 */
typealias WebHelpPage = PageKey
