/*
 * Runs a multi-select challenge screen. onCreate takes the info label (customised when
 * uiCustomization is present) and the selectable items from the launching intent, hands them to a
 * MultiSelectListFragment placed in the challenge container, and wires the submit button. On
 * submit, submitSelection reads the check boxes that the fragment inflated, joins the tags of the
 * checked ones into one string, and sends it with the whitelisting answer through
 * challengeController.resendChallenge. If the check-box group cannot be found, the challenge is
 * cancelled instead.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.model.ResendChallengeIndicator;

import unnamed.MultiSelectListFragment;
import unnamed.NativeChallengeActivity;
import unnamed.SdkLogUtil;

/**
 * Activity implementation for the MultiSelectListFragment challenge UI flow.
 */
public class MultiSelectChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // Label customization is applied only when uiCustomization is non-null; otherwise the raw
        // extra text is used as is.
        final CharSequence challengeInfoLabel = uiCustomization != null ?
                applyLabelCustomization(
                        intent.getStringExtra("challengeInfoLabel"),
                        uiCustomization.getLabelCustomization()
                ) : intent.getStringExtra("challengeInfoLabel");

        // Instantiate the fragment
        final Bundle args = new Bundle();

        args.putCharSequence("challengeInfoLabel", challengeInfoLabel);
        // The item list goes to the fragment unchanged; the fragment builds one check box per item
        // from it.
        args.putParcelableArrayList(
                "challengeSelectInfo",
                intent.getParcelableArrayListExtra("challengeSelectInfo")
        );

        final Fragment fragment = new MultiSelectListFragment();
        fragment.setArguments(args);

        final FragmentManager fm = getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        // replace rather than add, so if the activity is recreated and the container already holds
        // a restored fragment, that fragment is swapped for the new one instead of being stacked
        // under it.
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
        // Looked up at click time because the group belongs to the fragment's view, which exists
        // only after the committed transaction has run.
        final LinearLayout challengeSelectInfo = (LinearLayout) findViewById(R.id.layChallengeSelectInfoGroup);

        if (challengeSelectInfo != null) {
            final ArrayList<String> selectedChallengeSelectInfos = new ArrayList<>();

            for (int i = 0; i < challengeSelectInfo.getChildCount(); i++) {
                // The cast assumes every child of the group is a CheckBox; each box's tag holds
                // the value string sent for that item.
                final CheckBox cb = (CheckBox) challengeSelectInfo.getChildAt(i);
                if (cb.isChecked()) {
                    // Example: boxes tagged "a", "b" and "c" with the second and third checked
                    // give the list ["b", "c"], which SdkLogUtil.join turns into the single string
                    // sent below, using its own separator.
                    selectedChallengeSelectInfos.add((String) cb.getTag());
                }
            }

            showProgress();
            final String selectedItemsAsStr = SdkLogUtil.join(selectedChallengeSelectInfos);

            // The whitelisting entry is sent only when its check box is shown
            whitelistingCheckBox = (CheckBox) findViewById(R.id.whitelistingInfoText);
            // Answers "Y" or "N" when the whitelisting box is visible and null when it is hidden,
            // so the entry is left out.
            final String whitelistingDataEntry = whitelistingCheckBox.getVisibility() == View.VISIBLE
                    ? (whitelistingCheckBox.isChecked() ? "Y" : "N") : null;
            challengeController.resendChallenge(
                    MultiSelectChallengeActivity.this, selectedItemsAsStr, ResendChallengeIndicator.NO, false, whitelistingDataEntry
            );
        } else {
            // Without the group there is nothing to read, so the challenge is cancelled rather
            // than sent empty.
            challengeController.cancel();
        }
    }

}
