package layouts

typealias BoxPolicies = layout.BoxPolicies
