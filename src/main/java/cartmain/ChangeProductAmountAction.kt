package cartmain

/**
 * A tap on the + or − of a cart product: one more or one fewer.
 */
enum class ChangeProductAmountAction {
    INCREASE,
    DECREASE,
}
