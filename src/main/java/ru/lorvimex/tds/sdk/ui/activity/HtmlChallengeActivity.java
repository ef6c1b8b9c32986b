/*
 * Shows ACS-supplied HTML in a web view and forwards whatever the page submits to the challenge
 * controller. onCreate decodes the Base64 extras "acsHtml" and "acsHTMLRefresh", loads the first
 * one, and installs an SdkWebViewClient whose callback reaches submitHtmlData on the UI thread.
 * onPause and onResume work as a pair: onPause marks the page for refresh unless the pause comes
 * from a configuration change, and onResume then loads the refresh HTML instead of the original
 * when that content exists. refreshUi and dataSubmitted are written to the saved state and read
 * back in onCreate, so a recreated activity keeps both.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import i7.SdkLogger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.model.ResendChallengeIndicator;
import ru.lorvimex.tds.sdk.ui.view.SdkWebView;

import unnamed.BaseChallengeActivity;
import unnamed.SdkLogUtil;
import unnamed.SdkWebViewClient;

/**
 * Activity implementation for the Html challenge UI flow.
 */
public class HtmlChallengeActivity extends BaseChallengeActivity {

    /**
     * ACS HTML content to be displayed.
     */
    public String acsHtml;

    /**
     * Binded SDK webview.
     */
    public SdkWebView webView;

    /**
     * Atomic flag to know HTML challenge data was submitted to ACS. It is used to ignore multiple data submissions from user.
     */
    public final AtomicBoolean dataSubmitted = new AtomicBoolean(false);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_html_activity);

        // Restoring both flags after recreation (for example a rotation) keeps the refresh
        // decision and the submit guard, so a recreated screen cannot accept a second submission.
        if (savedInstanceState != null) {
            refreshUi = savedInstanceState.getBoolean("refreshUi");
            dataSubmitted.set(savedInstanceState.getBoolean("dataSubmitted"));
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        configureToolbar();

        webView = findViewById(R.id.webView);
        // The lambda receives the data the ACS page submits and routes it through
        // submitHtmlDataOnUiThread, so the progress display and controller call run on the UI
        // thread whatever thread the client calls back on.
        final SdkWebViewClient webViewClient = new SdkWebViewClient(
                acsHtmlData -> submitHtmlDataOnUiThread(acsHtmlData)
        );
        webView.setSdkWebViewClient(webViewClient);

        final Intent intent = getIntent();
        final String htmlBase64 = intent.getStringExtra("acsHtml");
        final String acsHTMLRefreshBase64 = intent.getStringExtra("acsHTMLRefresh");

        if (htmlBase64 != null) {
            try {
                // The extra is URL-safe Base64 without '=' padding, so the decode flags must match
                // that alphabet; the decoded bytes are then read as UTF-8.
                acsHtml = new String(
                        Base64.decode(htmlBase64.getBytes(StandardCharsets.UTF_8.name()), Base64.URL_SAFE | Base64.NO_PADDING),
                        StandardCharsets.UTF_8.name());
            } catch (final UnsupportedEncodingException e) {
                SdkLogUtil.log(
                        SdkLogger.Level.ERROR, null, "HtmlChallengeActivity", "onCreate", 89, e
                );
            }
            // onResume runs after onCreate and loads content again, choosing between the original
            // and the refresh page, so this first load is soon replaced.
            webView.loadDataWithBaseURL(null, acsHtml, "text/html", StandardCharsets.UTF_8.name(), null);
        } else {
            SdkLogUtil.log(
                    SdkLogger.Level.ERROR, "No HTML data to display. Finishing activity...", "HtmlChallengeActivity", "onCreate", 95, null
            );
            finish();
        }
        // The refresh content is optional; when the extra is absent acsHtmlRefresh stays null and
        // onResume falls back to the original HTML.
        if (acsHTMLRefreshBase64 != null) {
            String acsHTMLRefresh = null;

            try {
                acsHTMLRefresh = new String(
                        Base64.decode(acsHTMLRefreshBase64.getBytes(StandardCharsets.UTF_8.name()), Base64.URL_SAFE | Base64.NO_PADDING),
                        StandardCharsets.UTF_8.name());
            } catch (final UnsupportedEncodingException e) {
                SdkLogUtil.log(
                        SdkLogger.Level.ERROR, null, "HtmlChallengeActivity", "onCreate", 108, e
                );
            }

            this.acsHtmlRefresh = acsHTMLRefresh;
        }

    }

    /**
     * Whether is necessary to reload html page
     */
    public boolean refreshUi = false;

    @Override
    public void onPause() {
        super.onPause();
        // A configuration change recreates the activity and should redisplay the same page, so
        // only a pause without one marks it for refresh. Trace: the user switches to another app,
        // isChangingConfigurations returns false, refreshUi becomes true, and the next onResume
        // loads acsHtmlRefresh if it is set.
        refreshUi = !isChangingConfigurations();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshUi && acsHtmlRefresh != null) {
            webView.loadDataWithBaseURL(null, acsHtmlRefresh, "text/html", StandardCharsets.UTF_8.name(), null);
        } else {
            webView.loadDataWithBaseURL(null, acsHtml, "text/html", StandardCharsets.UTF_8.name(), null);
        }
    }

    /**
     * ACS HTML content displayed when the page is reloaded.
     */
    public String acsHtmlRefresh;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("refreshUi", refreshUi);
        outState.putBoolean("dataSubmitted", dataSubmitted.get());
    }

    @Override
    public void setCancelVisible(boolean cancelVisible) {
        // Nothing to do for this activity.
    }

    /**
     * Submit Html data on the UI thread.
     *
     * @param acsHtmlData acs html data value
     */
    private void submitHtmlDataOnUiThread(final String acsHtmlData) {
        runOnUiThread(() -> submitHtmlData(acsHtmlData));
    }

    /**
     * Submit Html data if it was not submitted yet.
     *
     * @param acsHtmlData acs html data value
     */
    private void submitHtmlData(final String acsHtmlData) {
        // compareAndSet lets exactly one submission through: the first call flips false to true
        // and proceeds, and any later call sees true and only logs a warning. This class never
        // resets the flag, so an instance, including one restored from saved state, submits at
        // most once.
        if (dataSubmitted.compareAndSet(
                false, true
        )) {
            showProgress();
            // Sends the page data with resend indicator NO, passing false and a null whitelisting
            // entry, where the out-of-band flow passes true and the select flows pass their
            // check-box answer.
            challengeController.resendChallenge(
                    HtmlChallengeActivity.this, acsHtmlData, ResendChallengeIndicator.NO, false, null
            );
        } else {
            SdkLogUtil.log(SdkLogger.Level.WARNING, "Attempt to submit multiple challenge html data detected. Data ignored because another data already submitted.", "HtmlChallengeActivity", "onCreate", 67, null);
        }
    }

}
