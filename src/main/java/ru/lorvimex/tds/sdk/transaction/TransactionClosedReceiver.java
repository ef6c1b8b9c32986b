package ru.lorvimex.tds.sdk.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.emvco3ds.sdk.spec.InvalidInputException;

import i7.SdkLogger;

import unnamed.TransactionClosedListener;
import unnamed.SdkLogUtil;

/**
 * This class is a implementation of broadcast receiver that fire callback listener once receiving action
 */
public class TransactionClosedReceiver extends BroadcastReceiver {

    /**
     * Transaction id created by the SDK.
     */
    public final String transactionId;

    /**
     * Callback listener used when the close transaction action is dispatched
     */
    public final TransactionClosedListener closedListener;

    /**
     * Receiver constructor.
     *
     * @param transactionId  Transaction id created by the SDK
     * @param closedListener Callback listener used when receiving action
     */
    public TransactionClosedReceiver(final String transactionId, final TransactionClosedListener closedListener) {
        // Both checks run before any field is assigned, so a rejected argument throws out of the
        // constructor and no receiver is built.
        checkTransactionId(transactionId);
        checkTransactionClosedListener(closedListener);
        this.transactionId = transactionId;
        this.closedListener = closedListener;
    }

    /**
     * Check if SDK transaction id is not null or empty. In the case it is then it throws SDK exception.
     *
     * @param sdkTransactionId SDK transaction id
     */
    public final void checkTransactionId(final String sdkTransactionId) {
        // trim() makes whitespace-only ids such as "  " fail just like null and "".
        if (sdkTransactionId == null || sdkTransactionId.trim().isEmpty()) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "SDK transaction id is null or empty", "TransactionClosedReceiver",
                    "checkTransactionId", 36, null);
            throw new InvalidInputException("SDK transaction id is null or empty");
        }
    }

    /**
     * Check if transaction close listener is not null. In the case it is then it throws SDK exception.
     *
     * @param transactionClosedListener Transaction closed listener
     */
    public final void checkTransactionClosedListener(final TransactionClosedListener transactionClosedListener) {
        if (transactionClosedListener == null) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Transaction closed listener cannot be null", "TransactionClosedReceiver",
                    "checkTransactionClosedListener", 42, null);
            throw new InvalidInputException("Transaction closed listener cannot be null");
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        SdkLogUtil.log(SdkLogger.Level.DEBUG, "", "TransactionClosedReceiver", "onReceive", 50, null);
        // A broadcast without the "sdkTransactionId" extra yields null here. Calling equals on the
        // field is safe because the constructor guarantees it is non-null, and a null extra simply
        // does not match.
        final String id = intent.getStringExtra("sdkTransactionId");
        if (transactionId.equals(id)) {
            // Fires once per matching broadcast. This class never unregisters itself, so repeated
            // matching broadcasts call the listener repeatedly.
            closedListener.onClosed();
        }
    }

}
