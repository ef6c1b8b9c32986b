/*
 * Mutable holder for the values a challenge needs: the setters fill the public fields and the
 * getters required by the i7 interface hand them back unchanged. Nothing is validated, so a field
 * that was never set stays null, and because the fields are public a caller can also write them
 * directly without going through the setters.
 */
package ru.lorvimex.tds.sdk.transaction;

/**
 * {@link i7.ChallengeParameters} interface implementation.
 */
public final class ChallengeParameters implements i7.ChallengeParameters {

    /**
     * Threeds server transaction id.
     */
    public String threeDSServerTransactionID;

    /**
     * Acs transaction id.
     */
    public String acsTransactionID;

    /**
     * Acs reference number.
     */
    public String acsRefNumber;

    /**
     * Acs signed content.
     */
    public String acsSignedContent;

    /**
     * 3DS requestor app URL.
     */
    public String threeDSRequestorAppURL;

    @Override
    public String get3DSServerTransactionID() {
        return threeDSServerTransactionID;
    }

    /**
     * Stores the value exactly as given, with no null or format check; a later call overwrites it.
     */
    public void set3DSServerTransactionID(final String value) {
        threeDSServerTransactionID = value;
    }

    @Override
    public String getAcsTransactionID() {
        return acsTransactionID;
    }

    public void setAcsTransactionID(final String value) {
        acsTransactionID = value;
    }

    @Override
    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    public void setAcsRefNumber(final String value) {
        acsRefNumber = value;
    }

    @Override
    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public void setAcsSignedContent(final String value) {
        acsSignedContent = value;
    }

    public String getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    /**
     * Plain assignment like the other setters, with no check that the value is a well-formed URL.
     */
    public void setThreeDSRequestorAppURL(String threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }

}
