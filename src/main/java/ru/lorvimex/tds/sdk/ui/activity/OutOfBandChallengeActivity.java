/*
 * Runs an out-of-band challenge screen. onCreate reads the text extras, applies label
 * customization when it is available, passes the texts to an OutOfBandFragment shown in the
 * challenge container, and wires the submit button. Pressing submit sends no entered data, only a
 * confirmation flag, through the challenge controller.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.model.MessageVersion;
import ru.lorvimex.tds.sdk.model.ResendChallengeIndicator;

import unnamed.NativeChallengeActivity;
import unnamed.OutOfBandFragment;

/**
 * Activity implementation for the OutOfBand challenge UI flow.
 */
public class OutOfBandChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The message version decides below whether the fragment receives the info label.
        final String msgVersion = intent.getStringExtra("messageVersion");

        final CharSequence challengeInfoText;
        final CharSequence challengeAddInfo;
        final CharSequence challengeInfoLabel;

        // All three texts get the same label customization; without uiCustomization the raw extras
        // are used.
        if (uiCustomization != null) {
            challengeInfoText = applyLabelCustomization(
                    intent.getStringExtra("challengeInfoText"),
                    uiCustomization.getLabelCustomization()
            );
            challengeAddInfo = applyLabelCustomization(
                    intent.getStringExtra("challengeAddInfo"),
                    uiCustomization.getLabelCustomization()
            );
            challengeInfoLabel = applyLabelCustomization(
                    intent.getStringExtra("challengeInfoLabel"),
                    uiCustomization.getLabelCustomization()
            );
        } else {
            challengeInfoText = intent.getStringExtra("challengeInfoText");
            challengeAddInfo = intent.getStringExtra("challengeAddInfo");
            challengeInfoLabel = intent.getStringExtra("challengeInfoLabel");
        }

        Fragment fragment = new OutOfBandFragment();
        Bundle args = new Bundle();
        args.putCharSequence("challengeInfoText", challengeInfoText);
        args.putCharSequence("challengeAddInfo", challengeAddInfo);
        // Only message version 2.1.0 puts the info label in the bundle; for any other value, or a
        // missing extra, the key is absent and the fragment shows no label. Calling equals on the
        // constant means a null msgVersion simply compares false.
        if (MessageVersion.V2_1_0.toString().equals(msgVersion)) {
            args.putCharSequence("challengeInfoLabel", challengeInfoLabel);
        }
        fragment.setArguments(args);

        final FragmentManager fm = getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        // replace swaps out any fragment restored into the container after recreation instead of
        // stacking another one on top.
        transaction.replace(
                R.id.challengeFragmentContainer,
                fragment,
                null
        );

        transaction.commit();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                confirmOutOfBand(v);
            }
        });

    }

    private void confirmOutOfBand(final View v) {
        // The progress display appears before the request is sent, so the screen shows activity
        // while the controller works.
        showProgress();
        // Sends null data with true as the fourth argument, where the HTML and select flows pass
        // their entered data with false.
        challengeController.resendChallenge(
                OutOfBandChallengeActivity.this, null, ResendChallengeIndicator.NO, true, null
        );
    }

}
