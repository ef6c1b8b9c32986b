package Ai

/** kotlinx.serialization Json under its minified name. */
typealias t_2 = kotlinx.serialization.json.Json
