package container

/** The scope that the definition factories resolve their dependencies from: Koin's Scope. */
typealias ComponentHost = org.koin.core.scope.Scope
