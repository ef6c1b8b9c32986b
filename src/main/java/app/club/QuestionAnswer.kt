/*
 * Holds a question, its answer and an optional link text, with hand-written equality, hashing and
 * text form.
 */
package app.club

class QuestionAnswer(
    val id: QuestionAnswerId,
    val question: String,
    val answer: String,
    val linkText: String = "",
) {
    /**
     * Not a constructor parameter and always empty, yet it takes part in equals, hashCode and
     * toString.
     */
    val hint: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QuestionAnswer) {
            return false
        }
        // Compares all five fields, so two answers with the same id but different text are
        // unequal.
        return id == other.id && question == other.question && hint == other.hint && answer == other.answer && linkText == other.linkText
    }

    override fun hashCode(): Int {
        // Folds the same fields with multiplier 31, so objects that are equal hash equally.
        var result = id.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + hint.hashCode()
        result = 31 * result + linkText.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionAnswer(id=$id, question=$question, answer=$answer, hint=$hint, linkText=$linkText)"
    }
}
