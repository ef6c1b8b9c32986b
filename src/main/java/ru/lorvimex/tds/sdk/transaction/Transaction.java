/*
 * Runs one card authentication challenge on Android. It supplies the parameters for the
 * authentication request, and on doChallenge it verifies the signed ACS content and derives a
 * shared secret by ECDH from its own ephemeral key and the ACS key. After that it runs rounds of
 * challenge request and response with the ACS. Each round goes through doChallengeExchange, which
 * builds a CReq, sends it with that secret, checks the CRes, and then either reports the final
 * status or starts the matching challenge activity. That activity hands the next input back
 * through resendChallenge on a pool thread. Counters, the UI type fixed by the first screen and
 * the closed flag are shared across rounds, and failures reach the ChallengeFlowCallback before
 * teardown through notifyTransactionClosed.
 */
package ru.lorvimex.tds.sdk.transaction;

import static api.SdkLogger.Level.DEBUG;
import static api.SdkLogger.Level.ERROR;
import static api.SdkLogger.Level.INFO;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.AuthRequestParameters;
import api.ChallengeFlowCallback;
import api.ChallengeListener;
import api.ChallengeParameters;

import com.emvco3ds.sdk.spec.InvalidInputException;
import com.emvco3ds.sdk.spec.SDKRuntimeException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.JOSEException;

import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.util.JSONObjectUtils;


import protocol.ProtocolErrorMessage;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.SecretKey;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.challenge.ChallengeDataCallback;
import ru.lorvimex.tds.sdk.crypto.Crypto;
import ru.lorvimex.tds.sdk.crypto.TransactionCertificates;
import ru.lorvimex.tds.sdk.model.CReq;
import ru.lorvimex.tds.sdk.model.CRes;
import ru.lorvimex.tds.sdk.model.ChallengeCancellation;
import ru.lorvimex.tds.sdk.model.ChallengeCompletionIndicator;
import ru.lorvimex.tds.sdk.model.ChallengeNoEntry;
import ru.lorvimex.tds.sdk.model.ErrorMessage;
import ru.lorvimex.tds.sdk.model.ImageUrls;
import ru.lorvimex.tds.sdk.model.MessageExtension;
import ru.lorvimex.tds.sdk.model.ResendChallengeIndicator;
import ru.lorvimex.tds.sdk.model.TransactionStatus;
import ru.lorvimex.tds.sdk.ui.activity.HtmlChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.MultiSelectChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.OutOfBandChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.SingleSelectChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.TextChallengeActivity;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;

import unnamed.AcsClient;
import unnamed.AcsErrorException;
import unnamed.AcsProtocolException;
import unnamed.ChallengeCompletionEvent;
import unnamed.ChallengeFailure;
import unnamed.ChallengeProgressDialog;
import unnamed.ChallengeSession;
import unnamed.ErrorCodes;
import unnamed.ImageDownloader;
import unnamed.InvalidMessageException;
import unnamed.MessageBuilder;
import unnamed.SdkLogUtil;
import unnamed.ThreadPools;
import unnamed.TimeoutTimer;
import unnamed.TransactionRegistry;
import unnamed.UiType;

/**
 * Serves both as the host-facing challenge listener and as the callback that challenge screens use
 * to send their input. Most public entry points call checkNotClosed first, so calling them after
 * close throws SDKRuntimeException.
 */
public final class Transaction implements ChallengeListener, ChallengeDataCallback {
    private static final String TAG = "Transaction";

    /**
     * Only copied into the authentication request parameters.
     */
    public final String threeDsRequestorId;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final String messageVersion;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final String sdkTransactionId;

    @Nullable
    public final SdkUiCustomization uiCustomization;

    @NonNull
    public final String sdkReferenceNumber;

    @NonNull
    public final String sdkVersion;

    public final Context context;
    public final TransactionCertificates transactionCertificates;

    /**
     * Generated once in the constructor. Its public half goes out as a JWK in the authentication
     * request parameters, and its private half is combined with the ACS public key in doChallenge.
     */
    public final KeyPair ephemeralKeyPair;

    /**
     * The NonNull fields below stay null until doChallenge sets them, so anything that reads them
     * earlier meets null.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public String acsTransactionId;

    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public String threeDsServerTransactionId;

    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public String acsUrl;

    /**
     * The ECDH result that acsClient uses for every CReq, cancel included.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public SecretKey sdkEphemeralSecret;

    /**
     * Built in doChallenge only after all three transaction ids are known, so no CReq or error
     * message can be built before that.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public MessageBuilder messageBuilder;

    public ChallengeFlowCallback challengeCallback;
    public ImageDownloader imageDownloader;

    /**
     * One session object shared by acsClient and by the image downloader created in doChallenge.
     */
    public final ChallengeSession challengeSession;
    public final AcsClient acsClient;

    /**
     * Set once by close and never reset, so a closed transaction cannot be reused.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Incremented after every send attempt, successful or not, and only passed to response
     * logging.
     */
    public byte responseCounter;
    /**
     * Written into each CReq as a three-digit string and incremented once per CReq built, cancels
     * included.
     */
    public int sdkCounter = 0;
    /**
     * Stays null until the first CRes that needs a screen. doChallengeExchange uses the null value
     * to tell the first round from later ones.
     */
    public UiType uiType;

    /**
     * Static, so it is shared by every transaction in the process and holds the plain data entry
     * of whichever round set it last.
     */
    public static String lastDataEntry;
    public TimeoutTimer timeoutTimer;
    public ChallengeProgressDialog progressDialog;

    /**
     * Each instance gets a fresh transaction id and a fresh EC key pair. The response counter
     * starts at zero, and acsClient is tied to the new challenge session.
     */
    public Transaction(@NonNull String messageVersion,
                @NonNull String sdkReferenceNumber,
                @NonNull String threeDsRequestorId,
                @Nullable SdkUiCustomization uiCustomization,
                @NonNull ObjectMapper objectMapper,
                @NonNull TransactionCertificates transactionCertificates,
                Context context) {
        this.messageVersion = messageVersion;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.threeDsRequestorId = threeDsRequestorId;
        // A fixed value that is both reported in the request parameters and passed into the ECDH
        // secret derivation, so the two must agree.
        this.sdkVersion = "3DS_LOA_SDK_RILL_020100_00429";
        this.sdkTransactionId = UUID.randomUUID().toString();
        this.ephemeralKeyPair = Crypto.generateEphemeralKeyPairEc();
        this.responseCounter = 0;

        this.uiCustomization = uiCustomization;
        this.context = context;
        this.transactionCertificates = transactionCertificates;
        this.challengeSession = new ChallengeSession();
        acsClient = new AcsClient(challengeSession, objectMapper);
    }

    /**
     * Begins the challenge on the caller's thread. It validates the input, verifies the ACS
     * content, derives the secret and runs the first exchange synchronously. It then dismisses the
     * progress dialog after a minimum display time.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void doChallenge(@NonNull final Activity activity,
                            @NonNull ChallengeParameters challengeParameters,
                            @NonNull final ChallengeFlowCallback challengeCallback,
                            int timeout) {
        SdkLogUtil.log(INFO, "Starting challenge for transaction " + sdkTransactionId, TAG, "doChallenge", 190, null);
        // Checked before anything else, so a closed transaction fails without touching the
        // callback.
        checkNotClosed();

        // With no callback to report through, the transaction is closed and the error is only
        // thrown.
        if (challengeCallback == null) {
            String message = "Callback for challenge flow cannot be null";
            SdkLogUtil.log(ERROR, message, TAG, "doChallenge", 194, null);
            close();
            throw new InvalidInputException(message);
        }
        this.challengeCallback = challengeCallback;

        // The timer starts before validation. Every failure path below goes through
        // notifyTransactionClosed, which interrupts it.
        startTimeoutTimer(timeout, challengeCallback);

        // The dialog is shown only when none exists or the previous one was dismissed. The show is
        // posted to the UI thread, so it happens asynchronously.
        if (activity != null && (this.progressDialog == null || this.progressDialog.dismissed))
            activity.runOnUiThread(() -> this.showProgress(activity));

        // Input errors close the transaction, report code 2 to the callback and are then rethrown
        // to the caller.
        try {
            if (activity == null) {
                throw new InvalidInputException("Activity cannot be null");
            }
            checkChallengeParameters(challengeParameters);
            checkTimeoutParam(timeout);
        } catch (final InvalidInputException ex) {
            SdkLogUtil.log(ERROR, ex.getMessage(), TAG, "doChallenge", 213, ex);
            notifyTransactionClosed();
            challengeCallback.onError(new ChallengeFailure(2, ex.getMessage()));
            throw ex;
        }

        String acsSignedContent = challengeParameters.getAcsSignedContent();
        SdkLogUtil.log(DEBUG, "ACS signed content: " + acsSignedContent, TAG, "doChallenge", 222, null);
        String acsContent;
        try {
            // The JWS is verified against the DS CA certificate. Failure is reported as code 1
            // rather than 2.
            acsContent = Crypto.parseJws(acsSignedContent, transactionCertificates.getDsCaCertificate());
            SdkLogUtil.log(DEBUG, "ACS content: " + acsContent, TAG, "doChallenge", 227, null);
        } catch (final SDKRuntimeException ex) {
            SdkLogUtil.log(ERROR, null, TAG, "doChallenge", 229, ex);
            notifyTransactionClosed();
            challengeCallback.onError(new ChallengeFailure(1, "JWS parse error"));
            throw ex;
        }

        // Every problem with the decoded content is converted to InvalidInputException, so a
        // single handler reports it as code 2.
        try {
            Map<String, Object> acsContentMap;

            try {
                acsContentMap = JSONObjectUtils.parse(acsContent);
            } catch (ParseException ex) {
                SdkLogUtil.log(ERROR, "acsContent is invalid", TAG, "doChallenge", 242, ex);
                throw new InvalidInputException("acsContent is invalid");
            }
            this.acsUrl = (String) acsContentMap.get("acsURL");
            if (this.acsUrl == null) {
                SdkLogUtil.log(ERROR, "acsUrl is missing", TAG, "doChallenge", 248, null);
                throw new InvalidInputException("acsUrl is missing");
            }
            // Unchecked cast: the key is expected as a JSON object holding an EC JWK.
            final Map<String, Object> acsEphemPubKey = (Map<String, Object>) acsContentMap.get("acsEphemPubKey");
            if (acsEphemPubKey == null) {
                SdkLogUtil.log(ERROR, "No acsEphemPubKey was found", TAG, "doChallenge", 265, null);
                throw new InvalidInputException("No acsEphemPubKey was found");
            }
            final ECPublicKey key;
            try {
                key = ECKey.parse(acsEphemPubKey).toECPublicKey();
            } catch (ParseException | JOSEException ex) {
                SdkLogUtil.log(ERROR, "Unable to extract ACS public key", TAG, "doChallenge", 260, ex);
                throw new InvalidInputException("Unable to extract ACS public key");
            }

            try {
                // The ACS public key from the content and the private half of ephemeralKeyPair
                // produce the secret that protects every later CReq and CRes.
                sdkEphemeralSecret = Crypto.generateECDHSecret(key, (ECPrivateKey) ephemeralKeyPair.getPrivate(), sdkVersion);
            } catch (final SDKRuntimeException ex) {
                SdkLogUtil.log(ERROR, null, TAG, "doChallenge", 273, ex);
                throw new InvalidInputException(ex.getMessage());
            }

            this.acsTransactionId = challengeParameters.getAcsTransactionID();
            this.threeDsServerTransactionId = challengeParameters.get3DSServerTransactionID();
        } catch (final InvalidInputException ex) {
            SdkLogUtil.log(ERROR, null, TAG, "doChallenge", 279, ex);
            notifyTransactionClosed();
            challengeCallback.onError(new ChallengeFailure(2, ex.getMessage()));
            throw ex;
        }

        this.messageBuilder = new MessageBuilder(threeDsServerTransactionId, acsTransactionId, sdkTransactionId, messageVersion);
        this.imageDownloader = new ImageDownloader(activity.getCacheDir().getPath(),
                activity.getResources().getDisplayMetrics().densityDpi, this.challengeSession);
        // The first round sends no data entry and no resend or OOB continue flag. With uiType
        // still null, it takes the final branch of the data entry choice.
        doChallengeExchange(activity, null, ResendChallengeIndicator.NO, false, null);

        // The progress dialog is dismissed once it has been shown for at least 2 seconds
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable dialogCloseTimer = progressDialog::dismiss;
        // Example: if the dialog was shown 500 ms before this point, the dismiss is posted with a
        // 1500 ms delay. At 2000 ms or more it is posted with no delay.
        long dialogShowDuration = System.currentTimeMillis() - progressDialog.showTime;
        long dialogShowInterval = dialogShowDuration < 2000L ? 2000L - Math.abs(dialogShowDuration) : 0L;
        handler.postDelayed(dialogCloseTimer, dialogShowInterval);
    }

    /**
     * Converts the timeout from minutes to milliseconds, so 5 gives 300000. The timer is held in a
     * field so that close can interrupt it.
     */
    public final void startTimeoutTimer(int timeout, final ChallengeFlowCallback challengeCallback) {
        TimeoutTimer timer = new TimeoutTimer(
                timeout * 60 * 1000,
                () -> handleTimeout(challengeCallback),
                sdkTransactionId);
        this.timeoutTimer = timer;
        // Synchronized on the timer, as close is, so starting and stopping never interleave. The
        // running flag keeps the thread from being started twice.
        synchronized (timer) {
            if (!timer.running) {
                timer.thread.start();
                timer.running = true;
            }
        }
    }

    /**
     * Throws if already called, because checkNotClosed runs first. Callers that close twice get
     * SDKRuntimeException. The flag is set before any teardown so that concurrent checkNotClosed
     * calls fail at once.
     */
    @Override
    public void close() {
        SdkLogUtil.log(DEBUG, "Closing transaction " + sdkTransactionId, TAG, "close", 522, null);
        checkNotClosed();
        this.closed.set(true);

        ImageDownloader imageDownloader = this.imageDownloader;
        if (imageDownloader != null) {
            // Image cleanup errors are logged, so the timer and the registry entry are still
            // cleaned up.
            try {
                imageDownloader.executor.shutdown();
                imageDownloader.cache.close();
            } catch (Exception ex) {
                SdkLogUtil.log(ERROR, "Error during closing image downloader", "ImageDownloader", "close", 148, ex);
            }
        }
        TimeoutTimer timeoutTimer = this.timeoutTimer;
        if (timeoutTimer != null) {
            synchronized (timeoutTimer) {
                timeoutTimer.thread.interrupt();
                timeoutTimer.running = false;
            }
        }

        // Holds the TransactionRegistry class lock while removing this transaction's entry.
        synchronized (TransactionRegistry.class) {
            TransactionRegistry.transactions.remove(sdkTransactionId);
        }
    }

    /**
     * Closes first, then posts a cancel CReq and reports onCancel. Any exception, such as close on
     * an already closed transaction, is logged and skips the later steps.
     */
    @Override
    public void cancel() {
        try {
            close();
            sendCancelToAcs();
            challengeCallback.onCancel();
        } catch (Exception ex) {
            SdkLogUtil.log(ERROR, "Error on cancelling transaction", TAG, "onCancelled", 620, ex);
        }
    }

    /**
     * Runs one request and response round. It is synchronized because the first round comes from
     * doChallenge and later rounds come from pool threads, and the counters and uiType must not
     * interleave.
     */
    public final synchronized void doChallengeExchange(final Activity activity,
                                          String withDataEntry,
                                          ResendChallengeIndicator resendChallengeIndicator,
                                          boolean oobContinue,
                                          String whitelistingDataEntry) {

        // True only before any screen has been shown, that is on the first round.
        boolean callbackCanceled = this.uiType == null;

        final CReq cReq = this.messageBuilder.buildCReq();
        // Example: the first CReq carries "000", and the eighth carries "007".
        cReq.setSdkCounterStoA(String.format("%03d", sdkCounter));

        // Branch order matters. A resend overrides any entry, including an empty one. Otherwise an
        // empty entry after a screen has been shown, outside OOB, becomes challengeNoEntry. HTML
        // input uses its own element. On the first round the final branch sends a null data entry.
        boolean requestCanceled = withDataEntry == null || withDataEntry.isEmpty();

        if (resendChallengeIndicator == ResendChallengeIndicator.YES) {
            cReq.setResendChallenge(resendChallengeIndicator);
        } else if (requestCanceled && !callbackCanceled && this.uiType != UiType.OOB) {
            cReq.setChallengeNoEntry(ChallengeNoEntry.YES.toString());
        } else if (this.uiType == UiType.HTML) {
            cReq.setChallengeHTMLDataEntry(withDataEntry);
        } else {
            lastDataEntry = withDataEntry;
            cReq.setChallengeDataEntry(withDataEntry);
        }

        CRes cRes = null;
        // The flag is set to null rather than false, so the element is left unset unless a
        // continue was requested.
        cReq.setOobContinue(oobContinue ? true : null);
        if (whitelistingDataEntry != null) {
            cReq.setWhitelistingDataEntry(whitelistingDataEntry);
        }

        final long initialTime = new Date().getTime();
        // Incremented before the send, so a failed send still uses up that counter value.
        sdkCounter++;
        try {
            CRes response = this.acsClient.send(this.acsUrl, cReq, sdkEphemeralSecret);
            SdkLogUtil.logResponse(response, messageVersion, sdkTransactionId, acsTransactionId, threeDsServerTransactionId, responseCounter);
            SdkLogUtil.log(DEBUG, "", TAG, "processCReq", 447, null);
            cRes = response;
        } catch (final AcsProtocolException ex) {
            SdkLogUtil.log(ERROR, null, TAG, "handleChallengeRuntimeException", 460, ex);
            // On a socket timeout an error message is posted to the ACS off this thread, and the
            // callback gets code 7 with no dialog delay. Other protocol errors keep the dialog up
            // for its minimum time before reporting.
            if (ex.errorCode == 7) { // Socket timeout
                ErrorMessage errorMessage = this.messageBuilder.buildErrorMessage(7, "Transaction timed out", "Socket timout");
                final String url = this.acsUrl;
                ThreadPools.executor.execute(() -> this.acsClient.sendErrorToAcs(errorMessage, url));

                challengeCallback.onError(new ChallengeFailure(7, "ACS server connection timeout"));
            }
            else {
                sleepForProgressDialog(System.currentTimeMillis());
                challengeCallback.onError(new ChallengeFailure(ex.errorCode, ex.getMessage()));
            }
        } catch (final AcsErrorException ex) {
            SdkLogUtil.log(ERROR, null, TAG, "handleChallengeAcsErrorException", 475, ex);
            sleepForProgressDialog(System.currentTimeMillis());
            ProtocolErrorMessage protocolError = new ProtocolErrorMessage(
                    this.acsTransactionId, ex.errorCode, ex.getMessage(), ex.errorDetail);
            challengeCallback.onCompletion(new ChallengeCompletionEvent(this.sdkTransactionId, protocolError));
        } catch (final InvalidMessageException ex) {
            handleProtocolException(ex);
        }
        responseCounter++;

        // Every catch above leaves cRes null, and each one has already told the callback.
        if (cRes == null) {
            // The ACS-2-SDK flow failed. The error is reported elsewhere, so we
            // just tear down the transaction and exit.
            notifyTransactionClosed();
            return;
        }

        try {
            // A completed challenge skips the screen. The status is parsed and passed to onResult,
            // and the transaction closes.
            if (isChallengeComplete(cRes)) {
                sleepForProgressDialog(initialTime);
                TransactionStatus status = parseTransStatus(cRes);
                challengeCallback.onResult(new ChallengeFailure(sdkTransactionId, status));
                notifyTransactionClosed();
                return;
            }

            // The intent is built first, so a CRes that fails validation never gets a screen or a
            // registry entry.
            Intent intent = createChallengeActivityIntent(cRes, activity);
            // Registered under the same id the intent carries, before the activity is started.
            TransactionRegistry.register(this.sdkTransactionId, this);
            // On the first round the dialog is dismissed by doChallenge itself, so this sleep only
            // applies to later rounds.
            if (!callbackCanceled) {
                sleepForProgressDialog(initialTime);
            }
            SdkLogUtil.log(DEBUG, "Starting new challenge activity " + intent.getComponent().getClassName(), TAG, "doChallengeExchange", 349, null);

            activity.startActivity(intent);
            SdkLogUtil.log(DEBUG, "New activity started", TAG, "doChallengeExchange", 351, null);
        } catch (final InvalidMessageException ex) {
            SdkLogUtil.log(ERROR, null, TAG, "doChallengeExchange", 353, ex);
            handleProtocolException(ex);
            notifyTransactionClosed();
        } catch (final Exception ex) {
            SdkLogUtil.log(ERROR, null, TAG, "doChallengeExchange", 357, ex);
            ErrorMessage errorCReq = this.messageBuilder.buildErrorMessage(1, "Unknown error", ex.getMessage());

            final String url = this.acsUrl;
            ThreadPools.executor.execute(() -> this.acsClient.sendErrorToAcs(errorCReq, url));
            challengeCallback.onError(new ChallengeFailure(1, "Unknown error: " + ex.getMessage()));
            notifyTransactionClosed();
        }
    }

    /**
     * Returns at once. The next round runs on the shared executor, because it does network I/O and
     * may sleep.
     */
    @Override
    public void resendChallenge(@NonNull final Activity activity,
                                @NonNull final String dataEntry,
                                @Nullable final ResendChallengeIndicator resendChallengeIndicator,
                                boolean oobContinue,
                                @Nullable final String whitelistingDataEntry) {
        Runnable runnable = () -> resendChallengeSafely(activity, dataEntry, resendChallengeIndicator, oobContinue, whitelistingDataEntry);
        ThreadPools.executor.execute(runnable);
    }

    /**
     * Any exception, including a closed transaction, is reported as code 8. The calling screen is
     * finished in every case, whether or not a new screen was started.
     */
    private void resendChallengeSafely(@NonNull final Activity activity,
                                       @NonNull final String dataEntry,
                                       @Nullable final ResendChallengeIndicator resendChallengeIndicator,
                                       boolean oobContinue,
                                       @Nullable final String whitelistingDataEntry) {
        try {
            checkNotClosed();
            doChallengeExchange(activity, dataEntry, resendChallengeIndicator, oobContinue, whitelistingDataEntry);
        } catch (final Exception ex) {
            challengeCallback.onError(new ChallengeFailure(8, ex.getMessage()));
        } finally {
            activity.finish();
        }
    }

    /**
     * Uses the progress bar colour from the UI customization only when every level of it is
     * present. The new dialog replaces the field that doChallenge later dismisses.
     */
    @Override
    @NonNull
    public ProgressDialog getProgressView(@Nullable final Activity activity) {
        checkNotClosed();

        if (activity == null) {
            throw new InvalidInputException("Activity cannot be null");
        }

        String color = null;
        if (this.uiCustomization != null
                && this.uiCustomization.getProgressBarCustomization() != null
                && this.uiCustomization.getProgressBarCustomization().getColor() != null) {
            color = this.uiCustomization.getProgressBarCustomization().getColor();
        }

        this.progressDialog = new ChallengeProgressDialog(activity, color, R.style.SdkProgressDialogTheme);
        return this.progressDialog;
    }

    /**
     * Serializes only the public part of the ephemeral key. Any failure while building the
     * parameters surfaces as SDKRuntimeException.
     */
    @Override
    @NonNull
    public AuthRequestParameters getAuthenticationRequestParameters() {
        checkNotClosed();

        JWK ephemeralJwk = Crypto.convertKeyPairEcToJwk(this.ephemeralKeyPair);

        try {
            String sdkEphemeralJwkJson = JSONObjectUtils.toJSONString(ephemeralJwk.toPublicJWK().toJSONObject());
            return new AuthenticationRequestParameters(sdkTransactionId, sdkReferenceNumber, sdkEphemeralJwkJson, threeDsRequestorId, sdkVersion, messageVersion);
        } catch (Exception ex) {
            SdkLogUtil.log(ERROR, "Unable to create AReq params", TAG, "getAuthenticationRequestParameters", 179, ex);
            throw new SDKRuntimeException("Unable to create AReq params");
        }
    }

    /**
     * Builds a cancel CReq with the next counter value and sends it on the executor. It does not
     * call checkNotClosed, so cancel can use it right after close. The URL and secret are copied
     * into locals before the task is posted, so the task sends with the values current at call
     * time.
     */
    public final void sendCancelToAcs() {
        try {
            SdkLogUtil.log(DEBUG, "", TAG, "sendCancel2Acs", 641, null);

            CReq cReq = this.messageBuilder.buildCReq();
            cReq.setSdkCounterStoA(String.format("%03d", sdkCounter));
            cReq.setChallengeCancel(ChallengeCancellation.BY_CARDHOLDER);

            sdkCounter++;

            final String url = this.acsUrl;
            final SecretKey secret = this.sdkEphemeralSecret;
            Runnable task = () -> this.acsClient.sendCancel(url, cReq, secret);
            ThreadPools.executor.execute(task);
        } catch (Exception ex) {
            SdkLogUtil.log(ERROR, "Error sending cancel CReq to ACS", TAG, "sendCancel2Acs", 649, ex);
        }
    }

    /**
     * Reports a CRes validation failure twice: as an error message posted to the ACS, and as a
     * completion event with a protocol error for the callback.
     */
    public final void handleProtocolException(final InvalidMessageException ex) {
        SdkLogUtil.log(ERROR, null, TAG, "handleChallengeProtocolException", 483, ex);
        // Timed from now, so the elapsed time is close to zero and this sleeps about the full 2000
        // ms.
        sleepForProgressDialog(new Date().getTime());

        final ErrorMessage errorMessage = this.messageBuilder.buildErrorMessage(ex.errorCode, ex.getMessage(), ex.element);

        final String url = this.acsUrl;
        ThreadPools.executor.execute(() -> this.acsClient.sendErrorToAcs(errorMessage, url));
        ProtocolErrorMessage protocolError = new ProtocolErrorMessage(
                acsTransactionId, ErrorCodes.fromCode(ex.errorCode), ex.getMessage(), ex.element);
        challengeCallback.onCompletion(new ChallengeCompletionEvent(sdkTransactionId, protocolError));
    }

    public final void checkNotClosed() {
        if (closed.get()) {
            SdkLogUtil.log(ERROR, "Transaction closed", TAG, "checkClosed", 608, null);
            throw new SDKRuntimeException("Transaction closed");
        }
    }

    /**
     * Always called within a UI thread.
     */
    private void showProgress(@NonNull final Activity activity) {
        this.progressDialog = (ChallengeProgressDialog) getProgressView(activity);
        this.progressDialog.show();
    }

    /**
     * Closes and then broadcasts the transaction id in-app through LocalBroadcastManager. close
     * sits outside the try, so if the transaction is already closed it throws and no broadcast is
     * sent.
     */
    public final void notifyTransactionClosed() {
        this.close();

        try {
            Intent closeTransactionIntent = new Intent("ru.lorvimex.tds.sdk.transaction.TRANSACTION_CLOSED_ACTION");
            closeTransactionIntent.putExtra("sdkTransactionId", this.sdkTransactionId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(closeTransactionIntent);
            SdkLogUtil.log(INFO, "LocalBroadcastManager.sendBroadcast", TAG, "notifyTransactionClosed", 544, null);
        } catch (Exception ex) {
            SdkLogUtil.log(ERROR, null, TAG, "notifyTransactionClosed", 546, ex);
        }
    }

    /**
     * The checks run in a fixed order, so only the first null element is named in the exception.
     */
    public final void checkChallengeParameters(ChallengeParameters challengeParameters) {
        if (challengeParameters == null) {
            SdkLogUtil.log(ERROR, "Challenge parameters cannot be null", TAG, "checkChallengeParametersParam", 578, null);
            throw new InvalidInputException("Challenge parameters cannot be null");
        }
        if (challengeParameters.getAcsTransactionID() == null) {
            SdkLogUtil.log(ERROR, "ACS transaction id cannot be null", TAG, "checkChallengeParametersParam", 582, null);
            throw new InvalidInputException("ACS transaction id cannot be null");
        }
        if (challengeParameters.get3DSServerTransactionID() == null) {
            SdkLogUtil.log(ERROR, "3DS server transaction id cannot be null", TAG, "checkChallengeParametersParam", 586, null);
            throw new InvalidInputException("3DS server transaction id cannot be null");
        }
        if (challengeParameters.getAcsRefNumber() == null) {
            SdkLogUtil.log(ERROR, "ACS reference number cannot be null", TAG, "checkChallengeParametersParam", 590, null);
            throw new InvalidInputException("ACS reference number cannot be null");
        }
        if (challengeParameters.getAcsSignedContent() == null) {
            SdkLogUtil.log(ERROR, "ACS content cannot be null", TAG, "checkChallengeParametersParam", 594, null);
            throw new InvalidInputException("ACS content cannot be null");
        }
    }

    /**
     * The timeout is in minutes and must be at least 5. For example, 4 is rejected with
     * InvalidInputException.
     */
    private void checkTimeoutParam(int timeout) {
        int minTimeout = 5;
        if (timeout < minTimeout) {
            String errorMessage = "Timeout parameter cannot be less than " + minTimeout + " minutes";
            SdkLogUtil.log(ERROR, errorMessage, TAG, "checkTimeoutParam", 601, null);
            throw new InvalidInputException(errorMessage);
        }
    }

    /**
     * Runs from the timer callback. It closes first, then posts a code 7 error to the ACS and
     * calls onTimeout. If close throws because the transaction was already closed, the error is
     * logged and onTimeout is skipped.
     */
    private void handleTimeout(ChallengeFlowCallback challengeCallback) {
        try {
            notifyTransactionClosed();
            ErrorMessage errorCReq = this.messageBuilder.buildErrorMessage(7, "Transaction timed out", "Transaction timeout expired");
            final String url = this.acsUrl;
            ThreadPools.executor.execute(() -> this.acsClient.sendErrorToAcs(errorCReq, url));
            challengeCallback.onTimeout();
        } catch (Exception ex) {
            SdkLogUtil.log(ERROR, "Error executing onTimeout action", TAG, "createTransactionTimeoutTimer", 561, ex);
        }
    }

    /**
     * An empty label counts as missing and gives error code 2, like the other element checks
     * below.
     */
    public final void checkSubmitAuthenticationLabel(CRes cRes) throws InvalidMessageException {
        String submitAuthenticationLabelArg = cRes.getSubmitAuthenticationLabel();
        if (submitAuthenticationLabelArg == null || submitAuthenticationLabelArg.isEmpty())
            throw new InvalidMessageException(
                    2, "Required message element is missing", "submitAuthenticationLabel");
    }

    /**
     * Checks run in this order, so for a CRes missing both the header and the select list, the
     * header is the element reported.
     */
    public final void checkSelectInfo(CRes cRes) throws InvalidMessageException {
        checkSubmitAuthenticationLabel(cRes);
        checkChallengeInfoHeader(cRes);
        checkChallengeInfoText(cRes);
        checkChallengeInfoLabel(cRes);
        if (cRes.getChallengeSelectInfo() == null || cRes.getChallengeSelectInfo().isEmpty())
            throw new InvalidMessageException(2, "Required message element is missing", "challengeSelectInfo");
    }

    public final void checkChallengeInfoHeader(CRes cRes) throws InvalidMessageException {
        if (cRes.getChallengeInfoHeader() == null || cRes.getChallengeInfoHeader().isEmpty()) {
            throw new InvalidMessageException(
                    2, "Required message element is missing", "challengeInfoHeader");
        }
    }

    public final void checkChallengeInfoText(CRes cRes) throws InvalidMessageException {
        if (cRes.getChallengeInfoText() == null || cRes.getChallengeInfoText().isEmpty()) {
            throw new InvalidMessageException(
                    2, "Required message element is missing", "challengeInfoText");
        }
    }

    public final void checkChallengeInfoLabel(CRes cRes) throws InvalidMessageException {
        if (cRes.getChallengeInfoLabel() == null || cRes.getChallengeInfoLabel().isEmpty()) {
            throw new InvalidMessageException(
                    2, "Required message element is missing", "challengeInfoLabel");
        }
    }

    /**
     * A null or blank status gives code 2, and an unrecognised value gives code 4. The untrimmed
     * value is what gets passed to fromString.
     */
    public final TransactionStatus parseTransStatus(final CRes cRes) throws InvalidMessageException {
        if (cRes.getTransStatus() == null || cRes.getTransStatus().trim().isEmpty()) {
            throw new InvalidMessageException(
                    2, "Required message element is missing", "transStatus");
        }
        try {
            return TransactionStatus.fromString(cRes.getTransStatus());
        } catch (IllegalArgumentException ex) {
            throw new InvalidMessageException(
                    4, "Data element not in the required format", "transStatus");
        }
    }

    /**
     * Only the YES indicator counts as complete. A missing or blank indicator gives code 2, and an
     * unknown one gives code 4.
     */
    public final boolean isChallengeComplete(final CRes cRes) throws InvalidMessageException {
        if (cRes.getChallengeCompletionInd() == null || cRes.getChallengeCompletionInd().trim().isEmpty()) {
            throw new InvalidMessageException(
                    2, "Required message element is missing", "challengeCompletionInd");
        }
        try {
            return ChallengeCompletionIndicator.YES == ChallengeCompletionIndicator.fromString(cRes.getChallengeCompletionInd());
        } catch (IllegalArgumentException ex) {
            throw new InvalidMessageException(
                    4, "Data element not in the required format", "challengeCompletionInd");
        }
    }

    /**
     * Validates the CRes for the screen it asks for and picks the activity class. It packs the
     * screen data and downloaded logo paths into an intent. Every rule violation throws
     * InvalidMessageException with the element's name.
     */
    public final Intent createChallengeActivityIntent(final CRes cRes, final Activity activity)
            throws InvalidMessageException {
        ImageDownloader imageDownloader = this.imageDownloader;
        if (cRes.getPsImage() != null) {
            imageDownloader.downloadImage(imageDownloader.selectImageUrl(cRes.getPsImage()), cRes.getSdkTransID(), 2);
        }
        if (cRes.getIssuerImage() != null) {
            imageDownloader.downloadImage(imageDownloader.selectImageUrl(cRes.getIssuerImage()), cRes.getSdkTransID(), 1);
        }

        // Each image path is awaited for at most 15 seconds
        ImageUrls issuerImage = cRes.getIssuerImage();
        AsyncTask issuerImageTask = null;
        if (issuerImage != null) {
            issuerImageTask = imageDownloader.downloadImage(imageDownloader.selectImageUrl(cRes.getIssuerImage()), cRes.getSdkTransID(), 1);
        }
        String issuerLogoPath = null;
        if (issuerImageTask != null) {
            try {
                issuerLogoPath = (String) issuerImageTask.get(15L, TimeUnit.SECONDS);
            } catch (Exception ex) {
                SdkLogUtil.log(ERROR,
                        "Error downloading issuerImage for transaction " + cRes.getSdkTransID() + ": " + ex.getMessage(),
                        "ImageDownloader", "getIssuerImagePath", 95, ex);
                issuerLogoPath = null;
            }
        }

        AsyncTask psImageTask = null;
        if (cRes.getPsImage() != null) {
            psImageTask = imageDownloader.downloadImage(imageDownloader.selectImageUrl(cRes.getPsImage()), cRes.getSdkTransID(), 2);
        }
        String psLogoPath = null;
        if (psImageTask != null) {
            try {
                psLogoPath = (String) psImageTask.get(15L, TimeUnit.SECONDS);
            } catch (Exception ex) {
                SdkLogUtil.log(ERROR,
                        "Error downloading psImage for transaction " + cRes.getSdkTransID() + ": " + ex.getMessage(),
                        "ImageDownloader", "getPsImagePath", 82, ex);
            }
        }

        UiType uiType;
        final String acsUiTypeValue = cRes.getAcsUiType();
        if (acsUiTypeValue == null || acsUiTypeValue.isEmpty()) {
            throw new InvalidMessageException(2, "Required message element is missing", "acsUiType");
        }

        // The first screen fixes uiType. Later CRes values must be accepted by canChangeTo, or the
        // round fails with code 4.
        try {
            if (this.uiType != null) {
                if (!this.uiType.canChangeTo(UiType.fromString(acsUiTypeValue)))
                    throw new InvalidMessageException(4, "UI type cannot be changed from during challenge process", "acsUiType");
            }
            else {
                this.uiType = UiType.fromString(acsUiTypeValue);
            }
        } catch (IllegalArgumentException ex) {
            throw new InvalidMessageException(4, "Data element not in the required format", "acsUiType");
        }

        try {
            // Parsed again into a local variable, which selects this round's screen even when it
            // differs from the stored type.
            uiType = UiType.fromString(acsUiTypeValue);
        } catch (IllegalArgumentException ex) {
            final String message = "Required message element is invalid";
            SdkLogUtil.log(ERROR, message, TAG, "createChallengeActivityIntent", 379, null);
            throw new InvalidMessageException(4, message, "acsUiType");
        }
        SdkLogUtil.log(INFO, "uiType:" + uiType.name(), TAG, "createChallengeActivityIntent", 385, null);

        Class<? extends Activity> activityClass;
        if (uiType == UiType.TEXT) {
            checkSubmitAuthenticationLabel(cRes);

            // At least one of header, label or text must be present, and then all three are
            // required. For example, with only the header present, the failure names
            // challengeInfoText.
            if ((cRes.getChallengeInfoHeader() != null && !cRes.getChallengeInfoHeader().isEmpty())
                    || (cRes.getChallengeInfoLabel() != null && !cRes.getChallengeInfoLabel().isEmpty())
                    || (cRes.getChallengeInfoText() != null && !cRes.getChallengeInfoText().isEmpty())) {

                checkChallengeInfoHeader(cRes);
                checkChallengeInfoText(cRes);
                checkChallengeInfoLabel(cRes);
            } else {
                throw new InvalidMessageException(2, "Required message element is missing", "challengeInfoHeader, challengeInfoLabel, challengeInfoText");
            }

            activityClass = TextChallengeActivity.class;
        } else if (uiType == UiType.SINGLE_SELECT) {
            checkSelectInfo(cRes);
            activityClass = SingleSelectChallengeActivity.class;
        } else if (uiType == UiType.MULTI_SELECT) {
            checkSelectInfo(cRes);
            activityClass = MultiSelectChallengeActivity.class;
        } else if (uiType == UiType.OOB) {
            // An OOB screen needs a continue label, a header and body text.
            if (cRes.getOobContinueLabel() == null || cRes.getOobContinueLabel().isEmpty()) {
                throw new InvalidMessageException(2, "Required message element is missing", "oobContinueLabel");
            }
            checkChallengeInfoHeader(cRes);
            checkChallengeInfoText(cRes);
            if ((cRes.getChallengeInfoHeader() == null || cRes.getChallengeInfoHeader().isEmpty())
                    && (cRes.getChallengeInfoText() == null || cRes.getChallengeInfoText().isEmpty())) {
                throw new InvalidMessageException(2, "Required message element is missing", "challengeInfoHeader, challengeInfoText");
            }
            activityClass = OutOfBandChallengeActivity.class;
        } else if (uiType == UiType.HTML) {
            if (cRes.getAcsHTML() == null || cRes.getAcsHTML().isEmpty()) {
                throw new InvalidMessageException(2, "Required message element is missing", "acsHtml");
            }
            activityClass = HtmlChallengeActivity.class;
        } else {
            throw new InvalidMessageException(4, "Required message element is invalid", "acsUiType");
        }

        // The indicator is optional, but when present it must be Y or N, in either case.
        if (cRes.getChallengeInfoTextIndicator() != null &&
                !"Y".equalsIgnoreCase(cRes.getChallengeInfoTextIndicator()) &&
                !"N".equalsIgnoreCase(cRes.getChallengeInfoTextIndicator())) {
            throw new InvalidMessageException(4, "Data element not in the required format", "challengeInfoTextIndicator");
        }

        // These optional elements may be absent, but a blank value counts as a format error.
        if (cRes.getResendInformationLabel() != null && cRes.getResendInformationLabel().trim().isEmpty()) {
            throw new InvalidMessageException(4, "Data element not in the required format", "resendInformationLabel");
        }

        if (cRes.getAcsHTMLRefresh() != null && cRes.getAcsHTMLRefresh().trim().isEmpty()) {
            throw new InvalidMessageException(4, "Data element not in the required format", "acsHTMLRefresh");
        }

        if (cRes.getChallengeAddInfo() != null && cRes.getChallengeAddInfo().trim().isEmpty()) {
            throw new InvalidMessageException(4, "Data element not in the required format", "challengeAddInfo");
        }

        // When present, the list must hold 1 to 10 entries. Each id and name may be at most 64
        // characters, criticality must be set, and the lengths of the data values may total at
        // most 8059. For example, 11 entries fail with code 4.
        if (cRes.getMessageExtension() != null) {
            List<String> criticalMessageExtensions = new ArrayList<>();
            if (cRes.getMessageExtension().isEmpty() || cRes.getMessageExtension().size() > 10) {
                throw new InvalidMessageException(4, "Data element not in the required format", "messagExtension");
            }
            for (MessageExtension messageExtension : cRes.getMessageExtension()) {
                if (messageExtension.id.length() > 64) {
                    throw new InvalidMessageException(4, "Data element not in the required format", "messagExtension.id");
                }
                if (messageExtension.name.length() > 64) {
                    throw new InvalidMessageException(4, "Data element not in the required format", "messagExtension.name");
                }
                Boolean criticalityIndicator = messageExtension.criticalityIndicator;
                if (criticalityIndicator == null) {
                    throw new InvalidMessageException(4, "Data element not in the required format", "messagExtension.criticalityIndicator");
                }
                if (criticalityIndicator) {
                    criticalMessageExtensions.add(messageExtension.id);
                }

                int length = 0;
                @SuppressWarnings("unchecked")
                final Map<String, String> data = (Map<String, String>) messageExtension.data;
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    length += entry.getValue().length();
                }

                if (length > 8059) {
                    throw new InvalidMessageException(4, "Data element not in the required format", "messagExtension.data");
                }
            }
            // Every critical extension is treated as unrecognised. Two critical ids "a" and "b"
            // give code 3, with both ids joined into the element field.
            if (!criticalMessageExtensions.isEmpty()) {
                throw new InvalidMessageException(3, "Critical message extension not recognized", SdkLogUtil.join(criticalMessageExtensions));
            }
        }

        final Intent intent = new Intent(activity, activityClass);
        intent.putExtra("sdkTransactionId", this.sdkTransactionId);
        intent.putExtra("messageVersion", this.messageVersion);
        intent.putExtra("challengeInfoText", cRes.getChallengeInfoText());
        intent.putExtra("challengeInfoTextIndicator", cRes.getChallengeInfoTextIndicator());
        intent.putExtra("challengeInfoHeader", cRes.getChallengeInfoHeader());
        intent.putExtra("challengeInfoLabel", cRes.getChallengeInfoLabel());
        // OOB screens show the continue label in the submit label slot.
        intent.putExtra("submitAuthenticationLabel", uiType == UiType.OOB ? cRes.getOobContinueLabel() : cRes.getSubmitAuthenticationLabel());

        if (uiType == UiType.TEXT) {
            intent.putExtra("resendInformationLabel", cRes.getResendInformationLabel());
        } else if (uiType == UiType.SINGLE_SELECT || uiType == UiType.MULTI_SELECT) {
            intent.putParcelableArrayListExtra("challengeSelectInfo", cRes.getChallengeSelectInfo());
        }

        intent.putExtra("whyInfoLabel", cRes.getWhyInfoLabel());
        intent.putExtra("whyInfoText", cRes.getWhyInfoText());

        intent.putExtra("whitelistingInfoText", cRes.getWhitelistingInfoText());
        intent.putExtra("expandInfoLabel", cRes.getExpandInfoLabel());
        intent.putExtra("expandInfoText", cRes.getExpandInfoText());
        intent.putExtra("issuerLogoPath", issuerLogoPath);
        intent.putExtra("psLogoPath", psLogoPath);
        intent.putExtra("acsHtml", cRes.getAcsHTML());
        intent.putExtra("acsHTMLRefresh", cRes.getAcsHTMLRefresh());
        intent.putExtra("challengeAddInfo", cRes.getChallengeAddInfo());
        intent.putExtra("uiCustomization", this.uiCustomization);
        return intent;
    }

    /**
     * Keeps the progress dialog visible for at least 2000 ms counted from initialTime. For
     * example, if 800 ms have passed, the calling thread sleeps for 1200 ms. An interrupt just
     * ends the sleep early.
     */
    public final void sleepForProgressDialog(final long initialTime) {
        long dialogDuration = new Date().getTime() - initialTime;
        long minimalDialogShowInterval = 2000;
        if (dialogDuration < minimalDialogShowInterval) {
            SdkLogUtil.log(INFO, "Sleeping for progressDialog " + dialogDuration + " ms", TAG, "sleepForProgressDialog", 497, null);

            try {
                Thread.sleep(minimalDialogShowInterval - Math.abs(dialogDuration));
            } catch (InterruptedException ignored) {
            }
        }
    }
}
