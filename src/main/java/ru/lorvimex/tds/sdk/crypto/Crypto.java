/*
 * Supplies the cryptographic steps of an SDK-to-ACS exchange: generating ephemeral P-256 key
 * pairs, deriving a 256-bit ECDH secret bound to the SDK transaction ID, encrypting payloads as
 * JWE (RSA-OAEP, ECDH-ES with an ephemeral key, or a pre-derived symmetric key), decrypting JWE
 * with a shared key, and verifying a signed JWS together with its certificate chain. A typical
 * agreement calls generateEphemeralKeyPairEc, then generateECDHSecret with the peer's public key,
 * and the resulting secret feeds encryptJwe and decryptJwe; jweEncrypt performs both steps
 * internally. parseJws checks each x5c certificate against its issuer before
 * jwsValidateSignatureAndReturnBody verifies the signature with the first certificate's key. All
 * methods are static; the only shared state is the Bouncy Castle provider registered in the static
 * initializer and two fixed IV fill bytes.
 */
package ru.lorvimex.tds.sdk.crypto;



import com.emvco3ds.sdk.spec.SDKRuntimeException;
import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObject;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.crypto.bc.BouncyCastleProviderSingleton;
import com.nimbusds.jose.crypto.impl.BaseJWSProvider;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jca.JCAContext;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.JSONObjectUtils;
import com.nimbusds.jose.util.X509CertUtils;

import logging.SdkLogger;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Map;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKey;








import unnamed.SdkLogUtil;
import unnamed.SymmetricEncrypter;


import cipher.EcdhEncrypter;

/**
 * Failures are reported as SDKRuntimeException, in most methods after logging through SdkLogUtil,
 * so callers see one unchecked exception type instead of the checked JCA and JOSE exceptions.
 */
public class Crypto {
    /**
     * Fill byte for every IV byte except the last when traffic flows from the ACS to the SDK, so
     * the two directions never share an IV for the same counter.
     */
    private static final byte SDK_COUNTER_FROM_ACS = (byte) 0xff;
    /**
     * Fill byte for the SDK-to-ACS direction; with the same counter this IV differs from the other
     * direction's in its first fifteen bytes.
     */
    private static final byte SDK_COUNTER_TO_ACS = (byte) 0;

    static {
        // Any provider already registered as "BC" is removed first, because Security.addProvider
        // ignores a provider whose name is already installed; this way the registered instance is
        // the library singleton later handed to the JWS verifier.
        Security.removeProvider("BC");
        Security.addProvider(BouncyCastleProviderSingleton.getInstance());
    }

    /**
     * Rejects the certificate by throwing SDKRuntimeException; returning normally means it is
     * within its validity period now and its signature checks out under caCert's public key.
     */
    public static void checkAcsCertificate(
            X509Certificate acsCert,
            X509Certificate caCert
    ) {
        try {
            // The date check runs before the signature check, so an expired certificate is
            // reported as expired even when its signature would also fail.
            acsCert.checkValidity();
        } catch (final CertificateExpiredException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "ACS certificate expired", "Crypto", "checkAcsCertificate", 100, e);
            throw new SDKRuntimeException("ACS certificate expired");
        } catch (final CertificateNotYetValidException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "ACS certificate not yet valid", "Crypto", "checkAcsCertificate", 103, e);
            throw new SDKRuntimeException("ACS certificate not yet valid");
        }
        try {
            // Any failure from verify (wrong key, bad signature, unsupported algorithm, missing
            // provider) collapses into one message; the original exception is only logged.
            acsCert.verify(caCert.getPublicKey());
        } catch (final Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "ACS certificate verification failed", "Crypto", "checkAcsCertificate", 110, e);
            throw new SDKRuntimeException("ACS certificate verification failed");
        }
    }

    /**
     * Convert key pair EC to {@link JWK}
     *
     * @param keyPair key pair
     * @return {@link JWK}
     */
    public static JWK convertKeyPairEcToJwk(KeyPair keyPair) {
        try {
            // The curve is fixed at P-256 whatever curve the keys actually use, so the coordinates
            // below must come from a P-256 key for the ECKey constructor to accept them.
            Curve ecCurve = Curve.P_256;
            final ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            // Coordinates are left-padded to the field size in bits; for P-256 that is 256 bits,
            // so x and y are each encoded from exactly 32 bytes.
            final Base64URL x = ECKey.encodeCoordinate(publicKey.getParams().getCurve().getField().getFieldSize(), publicKey.getW().getAffineX());
            final Base64URL y = ECKey.encodeCoordinate(publicKey.getParams().getCurve().getField().getFieldSize(), publicKey.getW().getAffineY());
            if (ecCurve == null) {
                throw new IllegalArgumentException("The curve must not be null");
            }
            final ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            // A pair without a private key yields a public-only JWK; otherwise the private scalar
            // is encoded to the same 32-byte width as the coordinates.
            final Base64URL d = privateKey != null
                    ? ECKey.encodeCoordinate(privateKey.getParams().getCurve().getField().getFieldSize(), privateKey.getS())
                    : null;
            try {
                return d == null
                        ? new ECKey(ecCurve, x, y, (KeyUse) null, (Set) null, (Algorithm) null, (String) null, (URI) null,
                        (Base64URL) null, (Base64URL) null, (List) null, (KeyStore) null)
                        : new ECKey(ecCurve, x, y, d, null, null, null, null, null, null, null, null, null);
            } catch (IllegalArgumentException e) {
                // The constructor rejects points that do not lie on the curve; the
                // IllegalStateException is caught by the outer handler and rethrown as
                // SDKRuntimeException with the original as cause.
                throw new IllegalStateException(e.getMessage(), e);
            }
        } catch (Exception e) {
            // Also catches a ClassCastException when the pair holds non-EC keys.
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Unable to convert key pair to JWK", "Crypto", "convertKeyPairEcToJwk", 202, e);
            throw new SDKRuntimeException("Unable to convert key pair to JWK", e);
        }
    }

    /**
     * Decrypt encrypted JWE with {@link SecretKey ECDH secret}
     *
     * @param jwe - encrypted JWE
     * @param key - {@link SecretKey ECDH secret}
     * @return decrypted JWE
     */
    public static String decryptJwe(
            final String jwe,
            final SecretKey key
    ) {
        try {
            // Expects compact serialization with five dot-separated parts; anything else raises
            // ParseException.
            final JWEObject jweObject = JWEObject.parse(jwe);
            // DirectDecrypter uses the shared secret itself as the content encryption key, so it
            // must be the exact key the sender used, for example the 256-bit output of
            // generateECDHSecret.
            jweObject.decrypt(new DirectDecrypter(key));
            return jweObject.getPayload().toString();
        } catch (final ParseException | JOSEException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Error on parse JWE object", "Crypto", "decryptJwe", 142, e);
            // The cause is only logged, not attached, so callers cannot tell a malformed string
            // from a failed decryption.
            throw new SDKRuntimeException("Error on parse JWE object");
        }
    }

    /**
     * Encrypt non-encrypted JWE with {@link SecretKey ECDH secret}
     *
     * @param jwe                  - not encrypted JWE
     * @param base64EncodedSdkTid1 - value put into the JWE header
     * @param key                  - {@link SecretKey ECDH secret}
     * @return encrypted JWE
     */
    public static String encryptJwe(
            final String jwe,
            final String base64EncodedSdkTid1,
            final SecretKey key,
            final byte counter
    ) {
        try {
            // The header advertises ECDH-ES with A256GCM, but encryption is done by the
            // SymmetricEncrypter below with the already derived key, not by a new key agreement.
            final JWEAlgorithm jweAlgorithm = JWEAlgorithm.ECDH_ES;
            final EncryptionMethod encryptionMethod = EncryptionMethod.A256GCM;
            if (jweAlgorithm.getName().equals(Algorithm.NONE.getName())) {
                throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
            }
            if (encryptionMethod == null) {
                throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
            }
            // The SDK transaction ID goes in the twelfth argument, the key ID (kid) slot; every
            // other optional header field stays empty.
            final JWEHeader jweHeader = new JWEHeader(
                    jweAlgorithm,
                    encryptionMethod,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    base64EncodedSdkTid1,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            final JWEObject jweObject = new JWEObject(
                    jweHeader,
                    new Payload(jwe)
            );
            // Only the first 32 bytes of the encoded key are used, which matches the A256GCM key
            // size; a 256-bit key from generateECDHSecret is passed whole. The counter is handed
            // through unchanged, so the caller supplies a different value for each message.
            jweObject.encrypt(new SymmetricEncrypter(counter, Arrays.copyOfRange(key.getEncoded(), 0, 32)));
            // Produces the five-part compact form that decryptJwe parses.
            return jweObject.serialize();
        } catch (final JOSEException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Error on parse JWE object", "Crypto", "encryptJwe", 131, e);
            throw new SDKRuntimeException("Error on parse JWE object");
        }
    }

    /**
     * Generate {@link SecretKey ECDH secret} from a remote public key and a local private key
     *
     * @param remotePublicKey     remote EC public key
     * @param privateKey          local EC private key
     * @param base64EncodedSdkTid Base64-encoded 3DS SDK Transaction Id
     * @return {@link SecretKey ECDH secret}
     */
    public static SecretKey generateECDHSecret(
            final ECPublicKey remotePublicKey,
            final ECPrivateKey privateKey,
            final String base64EncodedSdkTid
    ) {
        try {
            // Computes the raw ECDH shared secret Z; both keys must lie on the same curve or the
            // call throws.
            final SecretKey secret = ECDH.deriveSharedSecret(remotePublicKey, privateKey, null);
            // Concat KDF with SHA-256 turns Z into the final key, so both sides get the same key
            // only if they pass identical other-info fields.
            final ConcatKDF kdf = new ConcatKDF("SHA-256");
            final byte[] algIdBytes = new byte[0];
            // Each other-info field is prefixed with its length as a four-byte big-endian integer,
            // so the empty AlgorithmID becomes four zero bytes.
            final byte[] algId = ConcatKDF.encodeDataWithLength(algIdBytes);
            final byte[] ptyU = new byte[0];
            final byte[] ptyUi = ConcatKDF.encodeDataWithLength(ptyU);
            // The encode-then-decode round trip returns the UTF-8 bytes of the string as given,
            // not a Base64 decoding of it; for a transaction ID "abc" the length-prefixed
            // PartyVInfo is 00 00 00 03 61 62 63.
            byte[] ptyV = Base64URL.encode(base64EncodedSdkTid.getBytes(StandardCharsets.UTF_8)).decode();
            if (ptyV == null) {
                ptyV = new byte[0];
            }
            final byte[] ptyVi = ConcatKDF.encodeDataWithLength(ptyV);
            // Requests a 256-bit key and passes 256 as the SuppPubInfo, so one SHA-256 round
            // yields exactly the 32-byte key that encryptJwe and decryptJwe expect.
            return kdf.deriveKey(
                    secret,
                    256,
                    algId,
                    ptyUi,
                    ptyVi,
                    ConcatKDF.encodeIntData(256),
                    new byte[0]
            );
        } catch (Exception e) {
            // Any failure, including a null transaction ID, is wrapped with its cause but, unlike
            // the other methods, is not logged here.
            throw new SDKRuntimeException("Unable to generate ECDH secret", e);
        }
    }

    /**
     * Generate in-memory {@link KeyPair ephemeral key pair} for key negotiation
     *
     * @return In-memory {@link KeyPair ephemeral key pair}
     */
    public static KeyPair generateEphemeralKeyPairEc() {
        // Names the curve by its standard name so the generator does not depend on a JOSE-specific
        // identifier.
        final ECGenParameterSpec parameterSpec = new ECGenParameterSpec(Curve.P_256.getStdName());
        try {
            final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            // A fresh SecureRandom per call; the key pair lives only in memory and is lost once
            // the caller drops it.
            keyPairGenerator.initialize(parameterSpec, new SecureRandom());
            return keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Unable to generate ephemeral key pair", "Crypto", "generateEphemeralKeyPairEc", 191,
                    e);
            throw new SDKRuntimeException("Unable to generate ephemeral key pair", e);
        }
    }

    /**
     * Generate GCM IV (initial vector for GCM mode encryption)
     *
     * @param fill    value of all initial vector bytes except the last one
     * @param counter last initial vector byte.
     * @return IV
     */
    public static byte[] getGcmIv(
            final byte fill,
            final byte counter
    ) {
        // Builds a 16-byte IV in which only the last byte changes; for example fill 0xff with
        // counter 3 gives fifteen 0xff bytes followed by 0x03.
        int len = 16;
        int tail = 15;
        byte[] gcmIv = new byte[len];
        Arrays.fill(gcmIv, fill);
        // Because the counter is a single byte, only 256 distinct IVs exist per direction and fill
        // value.
        gcmIv[tail] = counter;
        return gcmIv;
    }

    /**
     * Generate GCM IV (initial vector for GCM mode encryption) for directions from ACS to SDK
     *
     * @param counter last initial vector byte.
     * @return IV
     */
    public static byte[] getGcmIvAtoS(final byte counter) {
        // IVs for messages received from the ACS.
        return getGcmIv(SDK_COUNTER_FROM_ACS, counter);
    }

    /**
     * Generate GCM IV (initial vector for GCM mode encryption) for directions from SDK to ACS
     *
     * @param counter last initial vector byte.
     * @return IV
     */
    public static byte[] getGcmIvStoA(final byte counter) {
        // IVs for messages sent to the ACS; with counter 1 the IV is fifteen zero bytes followed
        // by 0x01.
        return getGcmIv(SDK_COUNTER_TO_ACS, counter);
    }

    /**
     * Encrypt payload into JWE with an ECDH secret derived from an ephemeral key pair
     *
     * @param jwe                 - payload to encrypt
     * @param publicKey           - recipient EC public key
     * @param base64EncodedSdkTid Base64-encoded 3DS SDK Transaction Id
     * @return encrypted JWE
     */
    public static String jweEncrypt(
            final String jwe,
            final ECPublicKey publicKey,
            final String base64EncodedSdkTid
    ) {
        try {
            new Payload(jwe);
            // A new ephemeral pair per call, so each JWE is encrypted under a different key.
            final KeyPair ephKeyPair = Crypto.generateEphemeralKeyPairEc();
            // The secret combines the recipient's public key with the ephemeral private key;
            // because ECDH is symmetric, the recipient can derive the same secret from the epk
            // header field and its own private key.
            SecretKey secret = generateECDHSecret(
                    publicKey,
                    (ECPrivateKey) ephKeyPair.getPrivate(),
                    base64EncodedSdkTid
            );
            Curve ecCurve = Curve.P_256;
            final ECPublicKey ephPublicKey = (ECPublicKey) ephKeyPair.getPublic();
            final Base64URL x = ECKey.encodeCoordinate(ephPublicKey.getParams().getCurve().getField().getFieldSize(), ephPublicKey.getW().getAffineX());
            final Base64URL y = ECKey.encodeCoordinate(ephPublicKey.getParams().getCurve().getField().getFieldSize(), ephPublicKey.getW().getAffineY());
            if (ecCurve == null) {
                throw new IllegalArgumentException("The curve must not be null");
            }
            ECKey jwk;
            try {
                // Only the public part of the ephemeral key is placed in the header; the private
                // key never leaves this method.
                jwk = new ECKey(ecCurve, x, y, (KeyUse) null, (Set) null, (Algorithm) null, (String) null, (URI) null,
                        (Base64URL) null, (Base64URL) null, (List) null, (KeyStore) null);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            final JWEAlgorithm jweAlgorithm = JWEAlgorithm.ECDH_ES;
            final EncryptionMethod encryptionMethod = EncryptionMethod.A256GCM;
            if (jweAlgorithm.getName().equals(Algorithm.NONE.getName())) {
                throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
            }
            if (encryptionMethod == null) {
                throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
            }
            Map<String, Object> paramMap = jwk.toJSONObject();
            // Serializing the JWK to JSON and parsing it back yields an equivalent public ECKey
            // that is used as the header's epk.
            final ECKey epk = ECKey.parse(
                    JSONObjectUtils.parse(
                            JSONObjectUtils.toJSONString(paramMap)
                    )
            );
            // Here the ephemeral key fills the thirteenth argument, the epk slot, and no key ID is
            // set.
            final JWEHeader jweHeader = new JWEHeader(
                    jweAlgorithm,
                    encryptionMethod,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    epk,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            final JWEObject jweObject = new JWEObject(
                    jweHeader,
                    new Payload(jwe)
            );
            // EcdhEncrypter receives the already derived secret, so the KDF inputs above,
            // including the transaction ID, determine the key the recipient must reproduce.
            jweObject.encrypt(new EcdhEncrypter(secret));
            return jweObject.serialize();
        } catch (Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Unable to encrypt data", "Crypto", "jweEncrypt", 178, e);
            throw new SDKRuntimeException("Unable to encrypt data", e);
        }
    }

    /**
     * Returns the payload only after the signature has been verified; it does not check the
     * certificate chain, which parseJws does before calling it.
     */
    public static String jwsValidateSignatureAndReturnBody(final JWSObject jwsObject) {
        try {
            final JWSHeader header = jwsObject.getHeader();
            final Algorithm algorithm = header.getAlgorithm();
            final List<Base64> x5c = header.getX509CertChain();
            BaseJWSProvider verifierBase;
            JWSVerifier verifier;

            // The verifier is chosen from the header's algorithm: RS256 and PS256 use an RSA key,
            // ES256 an EC key, and any other algorithm is rejected.
            if (algorithm.equals(JWSAlgorithm.PS256) || algorithm.equals(JWSAlgorithm.RS256)) {
                final Object supportedAlgorithms = RSASSAVerifier.SUPPORTED_ALGORITHMS;
                // The signing key always comes from the first x5c entry, the one parseJws checks
                // last against its issuer.
                final byte[] certBytes = x5c.get(0).decode();
                Certificate cert = null;
                try {
                    cert = X509CertUtils.parseWithException(certBytes);
                } catch (final CertificateException e) {
                    // an unparsable certificate leaves cert null
                }
                // The cast requires the certificate to carry an RSA key; a mismatch with the
                // header's algorithm throws ClassCastException, which this method does not catch.
                final RSASSAVerifier rsaVerifier = new RSASSAVerifier((RSAPublicKey) cert.getPublicKey());
                verifierBase = rsaVerifier;
                verifier = rsaVerifier;

            } else if (algorithm.equals(JWSAlgorithm.ES256)) {
                final Object supportedAlgorithms = ECDSAVerifier.SUPPORTED_ALGORITHMS;
                final byte[] certBytes = x5c.get(0).decode();
                Certificate cert = null;
                try {
                    cert = X509CertUtils.parseWithException(certBytes);
                } catch (final CertificateException e) {
                    // an unparsable certificate leaves cert null
                }
                final ECDSAVerifier ecVerifier = new ECDSAVerifier((ECPublicKey) cert.getPublicKey());
                verifierBase = ecVerifier;
                verifier = ecVerifier;
            } else {
                SdkLogUtil.log(SdkLogger.Level.ERROR, "Unsupported algorithm: " + algorithm, "Crypto", "jwsValidateSignatureAndReturnBody", 240, null);
                throw new SDKRuntimeException("Unsupported algorithm");
            }
            // The verifier is set to use the Bouncy Castle provider registered in the static
            // initializer, so verification does not depend on which providers the platform
            // installs.
            final JCAContext jcaContext = verifierBase.getJCAContext();
            jcaContext.setProvider(BouncyCastleProviderSingleton.getInstance());
            // Runs after the provider is set; returns false on a signature mismatch and throws
            // JOSEException on errors such as a malformed signature.
            final boolean isVerified = jwsObject.verify(verifier);

            if (!isVerified) {
                SdkLogUtil.log(SdkLogger.Level.ERROR, "JWS validation failed", "Crypto", "jwsValidateSignatureAndReturnBody", 246, null);
                throw new SDKRuntimeException("JWS validation failed");
            }
        } catch (final JOSEException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "JWS validation error", "Crypto", "jwsValidateSignatureAndReturnBody", 250, e);
            throw new SDKRuntimeException("JWS validation error");
        }
        return jwsObject.getPayload().toString();
    }

    /**
     * Parse JWS: check certificate, validate signature and return payload as String
     *
     * @param jws     JWS object
     * @param rootCer certificate the ACS certificate is verified against
     * @return JWS payload as String
     */
    public static String parseJws(
            final String jws,
            final X509Certificate rootCer
    ) {
        final JWSObject jwsObject;
        try {
            // split also accepts the five-part JWE form, so the count check is what rejects
            // anything other than a three-part JWS.
            final Base64URL[] parts = JOSEObject.split(jws);
            if (parts.length != 3) {
                throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
            }
            jwsObject = new JWSObject(parts[0], parts[1], parts[2]);
        } catch (final ParseException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "JWS parse error", "Crypto", "parseJws", 72, e);
            throw new SDKRuntimeException("JWS parsing failed");
        }

        final List<Base64> x5c = jwsObject.getHeader().getX509CertChain();
        // The walk starts from the caller's root and moves toward the leaf, each certificate then
        // acting as issuer of the next.
        X509Certificate issuerCert = rootCer;
        // Runs from the last x5c entry to the first; for [leaf, intermediate], the intermediate is
        // checked against rootCer, then the leaf against the intermediate.
        for (int i = x5c.size() - 1; i >= 0; i--) {
            final byte[] certBytes = x5c.get(i).decode();
            X509Certificate jwsCert = null;
            try {
                jwsCert = X509CertUtils.parseWithException(certBytes);
            } catch (final CertificateException e) {
                // an unparsable certificate leaves jwsCert null
            }

            checkAcsCertificate(jwsCert, issuerCert);
            issuerCert = jwsCert;
        }
        // The signature is checked only after every certificate in the chain has passed.
        return jwsValidateSignatureAndReturnBody(jwsObject);
    }

    /**
     * Encrypt payload into JWE with an RSA public key
     *
     * @param jwe       - payload to encrypt
     * @param rsaPublic - recipient RSA public key
     * @return encrypted JWE
     */
    public static String jweEncrypt(
            final String jwe,
            final RSAPublicKey rsaPublic
    ) {
        // Every failure, including a null key or payload, is logged and wrapped with its cause.
        try {
            Payload payload = new Payload(jwe);
            // The header carries only alg RSA-OAEP and enc A256GCM; no key ID or certificate is
            // included.
            final JWEHeader jweHeader = new JWEHeader(
                    JWEAlgorithm.RSA_OAEP,
                    EncryptionMethod.A256GCM,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            final JWEObject jweObject = new JWEObject(jweHeader, payload);
            // RSAEncrypter generates a random content encryption key and wraps it with the
            // recipient's RSA public key, so only the matching private key can decrypt the result.
            jweObject.encrypt(new RSAEncrypter(rsaPublic));
            return jweObject.serialize();
        } catch (Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Unable to encrypt data", "Crypto", "jweEncrypt", 156, e);
            throw new SDKRuntimeException("Unable to encrypt data", e);
        }
    }
}
