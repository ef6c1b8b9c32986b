// Joins the minified name that package app.replica.behaviour3 gives to the data-replica caching
// library's state-condition behaviour (the tree's DoOnStateCondition2) to that class.
package app.replica.behaviour3

typealias h_2<T> = DoOnStateCondition2<T>
