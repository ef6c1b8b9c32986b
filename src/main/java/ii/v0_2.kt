package ii

/** kotlinx.coroutines Job under its minified name. */
typealias v0_2 = kotlinx.coroutines.Job
