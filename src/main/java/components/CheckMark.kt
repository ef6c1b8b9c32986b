package components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.valnodor.mobileapp.R

/** The check mark drawn on a product card whose offer is the one chosen (PurchaseCard). */
@Composable
fun CheckMark(modifier: Modifier = Modifier) {
    Icon(painter = painterResource(R.drawable.ic_check), contentDescription = null, modifier = modifier)
}
