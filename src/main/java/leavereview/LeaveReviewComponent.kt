package leavereview

/** The review form under the name the catalog's children give it. */
typealias LeaveReviewComponent = app.feature.onboarding.ProductReviewCreate
