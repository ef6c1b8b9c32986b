package ru.lorvimex.tds.sdk.transaction;

/**
 * {@link i7.AuthenticationRequestParameters} interface implementation.
 */
public final class AuthenticationRequestParameters implements i7.AuthenticationRequestParameters {

    /**
     * Device data.
     */
    public final String deviceData;

    /**
     * SDK transaction id.
     */
    public final String sdkTransactionID;

    /**
     * SDK application unique id.
     */
    public final String sdkAppID;

    /**
     * SDK reference number.
     */
    public final String sdkReferenceNumber;

    /**
     * Ephemeral SDK public key.
     */
    public final String sdkEphemeralPublicKey;

    /**
     * Message protocol version.
     */
    public final String messageVersion;

    /**
     * AuthenticationRequestParameters constructor.
     *
     * @param sdkTransactionID       SDK transaction id
     * @param deviceData             device data
     * @param sdkEphemeralPublicKey  SDK ephemeral public key
     * @param sdkAppID               SDK application unique id
     * @param sdkReferenceNumber     SDK reference number
     * @param messageVersion         message protocol version
     */
    public AuthenticationRequestParameters(String sdkTransactionID,
                                           String deviceData,
                                           String sdkEphemeralPublicKey,
                                           String sdkAppID,
                                           String sdkReferenceNumber,
                                           String messageVersion) {
        // Arguments arrive with the transaction id first and device data second, unlike the field
        // order above, so callers must pass them in the constructor's order. Values are stored as
        // given, with no null or empty check.
        this.deviceData = deviceData;
        this.sdkTransactionID = sdkTransactionID;
        this.sdkAppID = sdkAppID;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;
    }

    /**
     * All fields are final Strings, so an instance cannot change after construction and every
     * getter returns what the constructor received.
     */
    @Override
    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    @Override
    public String getSDKAppID() {
        return sdkAppID;
    }

    @Override
    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    @Override
    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    /**
     * Not marked as an override like the getters above, so it is reached through this class rather
     * than through the implemented interface.
     */
    public String getMessageVersion() {
        return messageVersion;
    }

}
