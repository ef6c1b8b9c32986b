package box

typealias BoxPolicies = layout.BoxPolicies
