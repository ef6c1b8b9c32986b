package app.sorting

typealias SpacerComponents = layout.SpacerComponents
