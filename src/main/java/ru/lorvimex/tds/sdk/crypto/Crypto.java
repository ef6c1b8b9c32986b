package ru.lorvimex.tds.sdk.crypto;

import jwk.EcCurve;
import jwk.EcJwkParser;
import jwk.JsonParser;
import jwk.Jwk;
import jwk.KeyUse;
import json.JwkMapUtils;
import json.JwsHeaderParams;

import provider.ProviderHolder;

import com.emvco3ds.sdk.spec.SDKRuntimeException;
import com.google.android.gms.internal.measurement.CryptoUtils;
import com.nimbusds.jose.JOSEException;

import logging.SdkLogger;

import java.net.URI;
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
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import encoding.Base64Url;
import encoding.Base64Value;
import encoding.Charsets;

import verify.JcaVerifierBase;

import plain.PlainJweObject;
import plain.PlainPayload;

import kdf.EcdhKdf;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import jca.JcaContext;

import unnamed.SdkLogUtil;
import unnamed.SymmetricEncrypter;

import jose.Algorithm;
import jose.CompactSerialization;
import jose.EncryptionMethod;
import jose.JweAlgorithm;
import jose.JweHeader;
import jose.JweObject;
import jose.JwsAlgorithm;
import jose.JwsHeader;
import jose.JwsObject;
import jose.JwsVerifier;
import jose.Payload;

import cipher.AesDecrypter;
import cipher.EcdhEncrypter;
import cipher.EcVerifier;
import cipher.RsaEncrypter;
import cipher.RsaVerifier;

public class Crypto {
    /**
     * The two fill bytes differ per direction, so SDK-to-ACS and ACS-to-SDK IVs never coincide for
     * the same counter value.
     */
    private static final byte SDK_COUNTER_FROM_ACS = (byte) 0xff;
    private static final byte SDK_COUNTER_TO_ACS = (byte) 0;

    static {
        // Removing any provider registered as "BC" first makes the holder's instance the
        // registered one, since addProvider skips a provider whose name is already installed.
        Security.removeProvider("BC");
        if (ProviderHolder.provider == null) {
            ProviderHolder.provider = new BouncyCastleProvider();
        }
        Security.addProvider(ProviderHolder.provider);
    }

    /**
     * Checks the validity period first, then the signature against caCert's key. Every failure
     * becomes an SDKRuntimeException with its own message.
     */
    public static void checkAcsCertificate(
            X509Certificate acsCert,
            X509Certificate caCert
    ) {
        try {
            acsCert.checkValidity();
        } catch (final CertificateExpiredException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "ACS certificate expired", "Crypto", "checkAcsCertificate", 100, e);
            throw new SDKRuntimeException("ACS certificate expired");
        } catch (final CertificateNotYetValidException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "ACS certificate not yet valid", "Crypto", "checkAcsCertificate", 103, e);
            throw new SDKRuntimeException("ACS certificate not yet valid");
        }
        try {
            acsCert.verify(caCert.getPublicKey());
        } catch (final Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "ACS certificate verification failed", "Crypto", "checkAcsCertificate", 110, e);
            throw new SDKRuntimeException("ACS certificate verification failed");
        }
    }

    /**
     * Convert key pair EC to {@link Jwk JWK}
     *
     * @param keyPair key pair
     * @return {@link Jwk JWK}
     */
    public static Jwk convertKeyPairEcToJwk(KeyPair keyPair) {
        try {
            EcCurve ecCurve = EcCurve.DEFAULT;
            final ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            final Base64Url x = EcJwkParser.encodeCoordinate(publicKey.getParams().getCurve().getField().getFieldSize(), publicKey.getW().getAffineX());
            final Base64Url y = EcJwkParser.encodeCoordinate(publicKey.getParams().getCurve().getField().getFieldSize(), publicKey.getW().getAffineY());
            if (ecCurve == null) {
                throw new IllegalArgumentException("The curve must not be null");
            }
            final ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            // Without a private key the result is a public-only JWK.
            final Base64Url d = privateKey != null
                    ? EcJwkParser.encodeCoordinate(privateKey.getParams().getCurve().getField().getFieldSize(), privateKey.getS())
                    : null;
            try {
                return d == null
                        ? new EcJwkParser(ecCurve, x, y, (KeyUse) null, (Set) null, (Algorithm) null, (String) null, (URI) null,
                        (Base64Url) null, (Base64Url) null, (List) null, (KeyStore) null)
                        : new EcJwkParser(ecCurve, x, y, d, null, null, null, null, null, null, null, null);
            } catch (IllegalArgumentException e) {
                // Rethrown as IllegalStateException, which the outer catch then wraps in
                // SDKRuntimeException.
                throw new IllegalStateException(e.getMessage(), e);
            }
        } catch (Exception e) {
            // Every failure, including a key of the wrong type, surfaces as SDKRuntimeException.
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
            final JweObject jweObject = JweObject.parse(jwe);
            jweObject.decrypt(new AesDecrypter(key));
            return jweObject.payload.toString();
        } catch (final ParseException | JOSEException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Error on parse JWE object", "Crypto", "decryptJwe", 142, e);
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
            final JweAlgorithm jweAlgorithm = JweAlgorithm.ECDH_ES;
            final EncryptionMethod encryptionMethod = EncryptionMethod.A256GCM;
            // alg and enc are fixed constants, so these checks can only fail if the constants
            // change.
            if (jweAlgorithm.name.equals(Algorithm.NONE.name)) {
                throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
            }
            if (encryptionMethod == null) {
                throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
            }
            final JweHeader jweHeader = new JweHeader(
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
            final JweObject jweObject = new JweObject(
                    jweHeader,
                    new Payload(jwe)
            );
            // Only the first 32 bytes (256 bits) of the key are passed on, matching A256GCM. The
            // counter is handed to the encrypter together with the key.
            jweObject.encrypt(new SymmetricEncrypter(counter, Arrays.copyOfRange(key.getEncoded(), 0, 32)));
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
            final SecretKeySpec secret = CryptoUtils.ecdhSecret(remotePublicKey, privateKey);
            final EcdhKdf kdf = new EcdhKdf(0);
            final byte[] algIdBytes = new byte[0];
            // Each KDF input is its length followed by its bytes, so the empty AlgorithmID and
            // PartyUInfo still add a zero length to the KDF input.
            final byte[] algId = JsonParser.lengthPrefixed(CryptoUtils.intToBytes(algIdBytes.length), algIdBytes);
            final byte[] ptyU = new byte[0];
            final byte[] ptyUi = JsonParser.lengthPrefixed(CryptoUtils.intToBytes(ptyU.length), ptyU);
            // PartyVInfo is the transaction id taken as UTF-8 bytes and then Base64url-encoded
            // again, so both sides must apply the same double encoding to derive the same key.
            byte[] ptyV = Base64Url.encode(base64EncodedSdkTid.getBytes(Charsets.UTF_8)).toBytes();
            // A null encoding is treated as empty, which gives PartyVInfo a length of zero.
            if (ptyV == null) {
                ptyV = new byte[0];
            }
            final byte[] ptyVi = JsonParser.lengthPrefixed(CryptoUtils.intToBytes(ptyV.length), ptyV);
            return kdf.deriveKey(
                    secret,
                    algId,
                    ptyUi,
                    ptyVi,
                    CryptoUtils.intToBytes(256),
                    new byte[0]
            );
        } catch (Exception e) {
            // Failures here are wrapped without logging. Callers that log, such as jweEncrypt,
            // report them.
            throw new SDKRuntimeException("Unable to generate ECDH secret", e);
        }
    }

    /**
     * Generate in-memory {@link KeyPair ephemeral key pair} for key negotiation
     *
     * @return In-memory {@link KeyPair ephemeral key pair}
     */
    public static KeyPair generateEphemeralKeyPairEc() {
        final ECGenParameterSpec parameterSpec = new ECGenParameterSpec(EcCurve.DEFAULT.name);
        try {
            final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            // A new SecureRandom is used for each generation. "EC" resolves through the registered
            // providers.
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
        // Example: fill 0xff, counter 3 gives fifteen 0xff bytes followed by 0x03. The counter
        // always lands in the last of the 16 bytes.
        int len = 16;
        int tail = 15;
        byte[] gcmIv = new byte[len];
        Arrays.fill(gcmIv, fill);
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
        return getGcmIv(SDK_COUNTER_FROM_ACS, counter);
    }

    /**
     * Generate GCM IV (initial vector for GCM mode encryption) for directions from SDK to ACS
     *
     * @param counter last initial vector byte.
     * @return IV
     */
    public static byte[] getGcmIvStoA(final byte counter) {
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
            PlainPayload.of(jwe);
            // A fresh ephemeral pair is made on every call, so each message gets its own ECDH
            // secret.
            final KeyPair ephKeyPair = Crypto.generateEphemeralKeyPairEc();
            SecretKey secret = generateECDHSecret(
                    publicKey,
                    (ECPrivateKey) ephKeyPair.getPrivate(),
                    base64EncodedSdkTid
            );
            EcCurve ecCurve = EcCurve.DEFAULT;
            final ECPublicKey ephPublicKey = (ECPublicKey) ephKeyPair.getPublic();
            final Base64Url x = EcJwkParser.encodeCoordinate(ephPublicKey.getParams().getCurve().getField().getFieldSize(), ephPublicKey.getW().getAffineX());
            final Base64Url y = EcJwkParser.encodeCoordinate(ephPublicKey.getParams().getCurve().getField().getFieldSize(), ephPublicKey.getW().getAffineY());
            if (ecCurve == null) {
                throw new IllegalArgumentException("The curve must not be null");
            }
            EcJwkParser jwk;
            try {
                jwk = new EcJwkParser(ecCurve, x, y, (KeyUse) null, (Set) null, (Algorithm) null, (String) null, (URI) null,
                        (Base64Url) null, (Base64Url) null, (List) null, (KeyStore) null);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            final JweAlgorithm jweAlgorithm = JweAlgorithm.ECDH_ES;
            final EncryptionMethod encryptionMethod = EncryptionMethod.A256GCM;
            if (jweAlgorithm.name.equals(Algorithm.NONE.name)) {
                throw new IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"");
            }
            if (encryptionMethod == null) {
                throw new IllegalArgumentException("The encryption method \"enc\" parameter must not be null");
            }
            // The epk header value is rebuilt from the public-only JWK, so it carries x and y but
            // no private part. The recipient needs it to derive the same secret.
            HashMap paramMap = jwk.toParamMap();
            int mode = JwkMapUtils.DEFAULT_MODE;
            final EcJwkParser epk = EcJwkParser.parse(
                    JsonParser.toSigned(-1,
                            JwkMapUtils.getValue(paramMap, JwsHeaderParams.PARAM)
                    )
            );
            final JweHeader jweHeader = new JweHeader(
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
            final JweObject jweObject = new JweObject(
                    jweHeader,
                    new Payload(jwe)
            );
            // The derived secret is used directly as the content key (ECDH-ES direct agreement).
            jweObject.encrypt(new EcdhEncrypter(secret));
            return jweObject.serialize();
        } catch (Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Unable to encrypt data", "Crypto", "jweEncrypt", 178, e);
            throw new SDKRuntimeException("Unable to encrypt data", e);
        }
    }

    public static String jwsValidateSignatureAndReturnBody(final JwsObject jwsObject) {
        try {
            final JwsHeader header = jwsObject.header;
            final Algorithm algorithm = (JwsAlgorithm) header.algorithm;
            final List<Base64Value> x5c = header.x509CertChain;
            JcaVerifierBase verifierBase;
            JwsVerifier verifier;

            if (algorithm.equals(JwsAlgorithm.RSA_PRIMARY) || algorithm.equals(JwsAlgorithm.RSA_SECONDARY)) {
                final Object supportedAlgorithms = RsaVerifier.SUPPORTED_ALGORITHMS;
                // The verification key always comes from the first x5c entry, the same certificate
                // parseJws checks last against the chain.
                final byte[] certBytes = x5c.get(0).toBytes();
                Certificate cert = null;
                try {
                    cert = CryptoUtils.parseCertificate(certBytes);
                } catch (final CertificateException e) {
                    // an unparsable certificate leaves cert null
                }
                final RsaVerifier rsaVerifier = new RsaVerifier((RSAPublicKey) cert.getPublicKey());
                verifierBase = rsaVerifier;
                verifier = rsaVerifier;

            } else if (algorithm.equals(JwsAlgorithm.EC_PRIMARY)) {
                final Object supportedAlgorithms = EcVerifier.SUPPORTED_ALGORITHMS;
                final byte[] certBytes = x5c.get(0).toBytes();
                Certificate cert = null;
                try {
                    cert = CryptoUtils.parseCertificate(certBytes);
                } catch (final CertificateException e) {
                    // an unparsable certificate leaves cert null
                }
                final EcVerifier ecVerifier = new EcVerifier((ECPublicKey) cert.getPublicKey());
                verifierBase = ecVerifier;
                verifier = ecVerifier;
            } else {
                // Any algorithm other than the two RSA ones and the EC one is rejected before a
                // verifier is built.
                SdkLogUtil.log(SdkLogger.Level.ERROR, "Unsupported algorithm: " + algorithm, "Crypto", "jwsValidateSignatureAndReturnBody", 240, null);
                throw new SDKRuntimeException("Unsupported algorithm");
            }
            // The verifier's JCA context is pointed at the holder's provider instance directly,
            // not looked up by name.
            final JcaContext jcaContext = (JcaContext) verifierBase.jcaContext;
            if (ProviderHolder.provider == null) {
                ProviderHolder.provider = new BouncyCastleProvider();
            }
            jcaContext.provider = ProviderHolder.provider;
            final boolean isVerified = jwsObject.verify(verifier);

            // The payload is only returned after the signature verifies. An SDKRuntimeException
            // thrown here is not a JOSEException, so it passes through the catch below unchanged.
            if (!isVerified) {
                SdkLogUtil.log(SdkLogger.Level.ERROR, "JWS validation failed", "Crypto", "jwsValidateSignatureAndReturnBody", 246, null);
                throw new SDKRuntimeException("JWS validation failed");
            }
        } catch (final JOSEException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "JWS validation error", "Crypto", "jwsValidateSignatureAndReturnBody", 250, e);
            throw new SDKRuntimeException("JWS validation error");
        }
        return jwsObject.payload.toString();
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
        final JwsObject jwsObject;
        try {
            final Base64Url[] parts = CompactSerialization.split(jws);
            // A compact JWS has exactly three parts: header, payload and signature. A five-part
            // JWE or any other shape is rejected here.
            if (parts.length != 3) {
                throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
            }
            jwsObject = new JwsObject(parts[0], parts[1], parts[2]);
        } catch (final ParseException e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "JWS parse error", "Crypto", "parseJws", 72, e);
            throw new SDKRuntimeException("JWS parsing failed");
        }

        final List<Base64Value> x5c = jwsObject.header.x509CertChain;
        X509Certificate issuerCert = rootCer;
        // Walks the chain from the last entry toward the first, so each certificate is checked
        // against the one after it, and the last entry against rootCer. When the loop ends,
        // issuerCert holds the first entry, whose key later verifies the signature.
        for (int i = x5c.size() - 1; i >= 0; i--) {
            final byte[] certBytes = x5c.get(i).toBytes();
            X509Certificate jwsCert = null;
            try {
                jwsCert = CryptoUtils.parseCertificate(certBytes);
            } catch (final CertificateException e) {
                // an unparsable certificate leaves jwsCert null
            }

            checkAcsCertificate(jwsCert, issuerCert);
            issuerCert = jwsCert;
        }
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
        try {
            PlainPayload payload = PlainPayload.of(jwe);
            // RSA-OAEP wraps a random content key for A256GCM. The header sets nothing beyond alg
            // and enc.
            final JweHeader jweHeader = new JweHeader(
                    JweAlgorithm.RSA_OAEP,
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
            final JweObject jweObject = new PlainJweObject(jweHeader, payload);
            jweObject.encrypt(new RsaEncrypter(rsaPublic));
            return jweObject.serialize();
        } catch (Exception e) {
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Unable to encrypt data", "Crypto", "jweEncrypt", 156, e);
            // Any failure, including from the payload or the key, surfaces as SDKRuntimeException
            // with its cause attached.
            throw new SDKRuntimeException("Unable to encrypt data", e);
        }
    }
}
