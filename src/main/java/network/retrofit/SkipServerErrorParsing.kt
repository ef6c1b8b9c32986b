package network.retrofit

/**
 * Annotation for Retrofit service methods whose request body is serialized
 * with the alternative JSON configuration.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipServerErrorParsing
