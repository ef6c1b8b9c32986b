// Stand-in for the EMVCo 3-D Secure SDK spec interface ChallengeParameters, minified as i7 in the
// tree (no public artifact on Maven Central): what the 3DS server gives the SDK for a challenge.
package i7;

public interface ChallengeParameters {
    String get3DSServerTransactionID();

    String getAcsTransactionID();

    String getAcsRefNumber();

    String getAcsSignedContent();
}
