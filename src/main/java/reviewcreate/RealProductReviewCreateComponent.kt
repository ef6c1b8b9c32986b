package reviewcreate

/** The review form's component under the name createLeaveReviewComponent builds it by. */
typealias RealProductReviewCreateComponent = app.feature.onboarding.ProductReviewCreateComponent
