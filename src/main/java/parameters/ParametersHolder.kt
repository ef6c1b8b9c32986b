package parameters

/** The parameters that the definition factories receive: Koin's ParametersHolder. */
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
