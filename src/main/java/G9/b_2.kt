package G9

/** Gson @SerializedName under its minified name. */
typealias b_2 = com.google.gson.annotations.SerializedName
