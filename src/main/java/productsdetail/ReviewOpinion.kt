package productsdetail

/** A helpful vote on a review under the name the review screen's contract gives it. */
typealias ReviewOpinion = app.product3.Opinion
