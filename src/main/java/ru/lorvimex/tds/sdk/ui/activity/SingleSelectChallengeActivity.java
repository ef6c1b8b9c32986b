/*
 * Runs a single-select challenge screen. onCreate passes the info label (customised when
 * uiCustomization is present) and the selectable items to a SingleSelectListFragment in the
 * challenge container and wires the submit button. On submit, submitSelection finds the checked
 * radio button that the fragment inflated, takes its tag as the answer, and sends it with the
 * whitelisting answer through challengeController.resendChallenge. If the radio group cannot be
 * found, the challenge is cancelled instead.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.model.ResendChallengeIndicator;

import unnamed.NativeChallengeActivity;
import unnamed.SingleSelectListFragment;

/**
 * Activity implementation for the SingleSelectListFragment challenge UI flow.
 */
public class SingleSelectChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // Label customization is applied only when uiCustomization is non-null; otherwise the raw
        // extra text is used.
        final CharSequence challengeInfoLabel = uiCustomization != null ?
                applyLabelCustomization(
                        intent.getStringExtra("challengeInfoLabel"),
                        uiCustomization.getLabelCustomization()
                ) : intent.getStringExtra("challengeInfoLabel");

        // Instantiate the fragment
        final Fragment fragment = new SingleSelectListFragment();

        final Bundle args = new Bundle();
        args.putCharSequence("challengeInfoLabel", challengeInfoLabel);
        // The item list is passed through unchanged; the fragment builds the radio buttons from
        // it, each tagged with its item value.
        args.putParcelableArrayList(
                "challengeSelectInfo",
                intent.getParcelableArrayListExtra("challengeSelectInfo")
        );
        fragment.setArguments(args);

        final FragmentManager fm = getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        // replace rather than add, so a fragment restored after recreation is swapped out instead
        // of being stacked under the new one.
        transaction.replace(
                R.id.challengeFragmentContainer,
                fragment,
                null
        );

        transaction.commit();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submitSelection(v);
            }
        });

    }

    private void submitSelection(final View v) {
        // Looked up at click time because the radio group is part of the fragment's view, created
        // after the transaction runs.
        final RadioGroup challengeSelectInfo = (RadioGroup) findViewById(R.id.radioGroupChallengeSelectInfo);

        if (challengeSelectInfo != null) {
            final int radioButtonId = challengeSelectInfo.getCheckedRadioButtonId();
            final String selectedItem;

            // getCheckedRadioButtonId returns -1 when nothing is chosen, so selectedItem is null
            // in that case and the request is still sent with no selection.
            if (radioButtonId >= 0) {
                final RadioButton rb = (RadioButton) findViewById(radioButtonId);
                // The tag of the chosen button is the value sent; if no view matches the id, the
                // selection is treated as empty.
                selectedItem = rb != null ? (String) rb.getTag() : null;
            } else {
                selectedItem = null;
            }

            showProgress();
            // The whitelisting entry is sent only when its check box is shown
            whitelistingCheckBox = (CheckBox) findViewById(R.id.whitelistingInfoText);
            // Answers "Y" or "N" when the whitelisting box is visible and null when it is hidden,
            // leaving the entry out.
            final String whitelistingDataEntry = whitelistingCheckBox.getVisibility() == View.VISIBLE
                    ? (whitelistingCheckBox.isChecked() ? "Y" : "N") : null;
            challengeController.resendChallenge(
                    SingleSelectChallengeActivity.this, selectedItem, ResendChallengeIndicator.NO, false, whitelistingDataEntry
            );
        } else {
            // Without the radio group there is nothing to read, so the challenge is cancelled
            // rather than sent.
            challengeController.cancel();
        }
    }

}
