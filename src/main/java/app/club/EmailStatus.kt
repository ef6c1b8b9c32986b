package app.club

/**
 * State of the e-mail field on the profile settings screen against the saved, verified address.
 */
enum class EmailStatus {
    Missing,
    Requesting,
    Verified,
    NotVerified,
    Other,
}
