package app.webhelp

/**
 * The help pages the web help screen shows; each has its title in WebHelpView.
 */
enum class PageKey {
    paymentTermsMb,
    politicsMb,
    favoritesHelp,
    favoritesMb,
    orderArchiveHelp,
    orderArchiveMb,
    scannerHelp,
    dataSecurityMb,
    cancellationRulesMb,
    termsUtpMb,
    dataSecurityUtpMb,
    deletingUserDataUtpMb,
}
