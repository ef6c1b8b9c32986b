package ck

/** Koin Scope under its minified name. */
typealias a_2 = org.koin.core.scope.Scope
