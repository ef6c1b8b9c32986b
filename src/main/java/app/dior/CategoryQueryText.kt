/*
 * Turns a category code into the string "query = " followed by the code.
 */
package app.dior

import catalog2.CategoryCode

internal val categoryQueryText = { categoryCode: CategoryCode -> "query = $categoryCode" }
