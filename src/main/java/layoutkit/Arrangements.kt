package layoutkit

typealias Arrangements = layout.ArrangementHolder
