package app.cart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.d
import androidx.compose.runtime.h

/**
 * Доводит карточку после свайпа: если товар в избранном и сдвинут дальше [FAV_WIDTH],
 * анимирует её от -[MAX_SWIPE] к -[FAV_WIDTH], иначе сразу ставит конечное смещение.
 */
internal suspend fun swipeSettleCoroutine(
  FAV_WIDTH: Float,
  MAX_SWIPE: Float,
  clickFavItems: (Boolean) -> Unit,
  isCurrentlyFav: MutableState<Boolean>,
  offset: h0_2,
  isSwiping: MutableState<Boolean>,
) {
  // A left shift makes offset negative, so -offset.h() is the swipe distance.
  if (isCurrentlyFav.value && -offset.h() > FAV_WIDTH) {
    r.b0_2.c(
       -MAX_SWIPE,
       -FAV_WIDTH,
       0f,
       G3.a_2.f(300, 0, null, 6),
    ) { value: Float, _: Float ->
      offset.d(value)
    }
  } else {
    offset.d(if (isCurrentlyFav.value) -FAV_WIDTH else 0f)
  }
  // Cleared only after the animation or the jump ends; only then is the favorite state reported.
  isSwiping.value = false
  clickFavItems.invoke(isCurrentlyFav.value)
}
