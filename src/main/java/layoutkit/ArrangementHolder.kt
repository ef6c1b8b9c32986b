package layoutkit

typealias ArrangementHolder = layout.ArrangementHolder
