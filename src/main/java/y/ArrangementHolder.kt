package y

typealias ArrangementHolder = layout.ArrangementHolder
