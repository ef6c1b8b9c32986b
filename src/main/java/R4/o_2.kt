package R4

/** Coil SuccessResult under its minified name. */
typealias o_2 = coil.request.SuccessResult
