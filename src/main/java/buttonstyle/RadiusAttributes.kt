package buttonstyle

/** The pay button's styleable under the name its radius and border readers use. */
typealias RadiusAttributes = app.telnotia.PayButtonAttributes
