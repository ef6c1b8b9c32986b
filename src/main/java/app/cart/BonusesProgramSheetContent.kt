package app.cart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.ui.DialogControl
import app.widgets.AppButton
import catalog2.BonusAmount
import com.valnodor.mobileapp.R

/**
 * The bonus program sheet: the bonuses the order accrues, when known, and a button that opens the
 * program's terms and closes the sheet.
 */
@Composable
fun BonusesProgramSheetContent(
    bonusAmount: BonusAmount?,
    onAboutBonusesProgramClick: () -> Unit,
    dialogControl: DialogControl<Unit, Unit>,
) {
    Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp)) {
        Text(
            stringResource(R.string.bonuses_program_title),
            style = CustomTheme.typography.body.large,
            color = CustomTheme.colors.text.primary,
        )
        if (bonusAmount != null) {
            Text(
                "${stringResource(R.string.bonus_account_accrual)}: $bonusAmount",
                Modifier.padding(top = 8.dp),
                style = CustomTheme.typography.body.regular,
                color = CustomTheme.colors.text.secondary,
            )
        }
        AppButton(
            text = stringResource(R.string.bonuses_program_about),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            onClick = {
                onAboutBonusesProgramClick()
                dialogControl.dismiss()
            },
        )
    }
}
