package R4

/** Coil ErrorResult under its minified name. */
typealias e_2 = coil.request.ErrorResult
