package app.catalog.ui3

// No-op callback.
object ReturnUnitLambda : () -> Unit { override fun invoke() {} }
