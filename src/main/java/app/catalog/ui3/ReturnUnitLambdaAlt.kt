package app.catalog.ui3

// No-op callback.
object ReturnUnitLambdaAlt : () -> Unit { override fun invoke() {} }
