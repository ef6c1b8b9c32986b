package layouts

typealias SpacerComponents = layout.SpacerComponents
