/*
 * Key-agreement half of the exchange: generateKeyPair makes the client's pair, decodePublicKey
 * rebuilds the peer's key from its Base64 text, and generateSecretKey combines the peer's public
 * key with the own private key into an AES key.
 */
package com.hihonor.gamecenter.fallback.core.net.secure.util;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

/**
 * ECDH on P-256: key pairs, the peer's X.509-encoded public key, and the shared AES-256 key (SHA-256 of
 * the agreed secret).
 */
public final class EcdhKeys {
    private EcdhKeys() {
    }

    public static KeyPair generateKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    public static PublicKey decodePublicKey(String encoded) throws GeneralSecurityException {
        // The text must be Base64 of an X.509 SubjectPublicKeyInfo, the form PublicKey.getEncoded
        // gives for EC keys.
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(KeyEncoder.decode(encoded)));
    }

    public static Key generateSecretKey(PublicKey peerKey, PrivateKey ownKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(ownKey);
        // lastPhase is true because a two-party agreement needs a single phase.
        agreement.doPhase(peerKey, true);
        // The raw 32-byte P-256 secret is hashed to 32 bytes, giving an AES-256 key; both sides
        // must apply the same hash to end with the same key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        return new SecretKeySpec(hash, "AES");
    }
}
