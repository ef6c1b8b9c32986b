// Stand-in for the EMVCo 3-D Secure SDK spec interface AuthenticationRequestParameters, minified as
// i7 in the tree (no public artifact on Maven Central): what the SDK gives the 3DS server for an
// authentication request.
package i7;

public interface AuthenticationRequestParameters {
    String getDeviceData();

    String getSDKTransactionID();

    String getSDKAppID();

    String getSDKReferenceNumber();

    String getSDKEphemeralPublicKey();
}
