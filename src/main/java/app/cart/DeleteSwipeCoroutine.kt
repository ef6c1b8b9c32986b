package app.cart

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Удаление товара: помечает карточку удаляемой, ждёт 300 мс, затем удаляет товар и скрывает карточку.
 */
internal suspend fun deleteSwipeCoroutine(
  onRemove: SubmitClickAction,
  removeFavItem: (Boolean) -> Unit,
  isDeleting: MutableState<Boolean>,
  isVisible: MutableState<Boolean>,
) {
  // Set before the 300 ms pause, so the deleting state shows for that long before removal.
  isDeleting.value = true
  delay(300L)
  onRemove.invoke()
  removeFavItem.invoke(false)
  isVisible.value = false
}
