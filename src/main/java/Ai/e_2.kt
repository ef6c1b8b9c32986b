package Ai

/** kotlinx.serialization JsonBuilder under its minified name. */
typealias e_2 = kotlinx.serialization.json.JsonBuilder
