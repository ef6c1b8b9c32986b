package resources

/** The app's string ids, under the name the web help titles read them by. */
typealias string = com.valnodor.mobileapp.R.string
