package com.jetbrains.security.signatures;

import com.jetbrains.security.signatures.crypto.params.keys.rsa.KeyParams;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

/**
 * Trust material of licence-certificate checks (the root certificate and the revocation list, as DER bytes) and,
 * from {@link #lookup}, a handle on one signature algorithm used to re-verify a certificate's signature.
 */
public final class RemoteHandle {
  public final byte[] rootCertificate;
  public final byte[] revocationList;
  private final String algorithm;

  public RemoteHandle(byte[] rootCertificate, byte[] revocationList) {
    this(rootCertificate, revocationList, null);
  }

  private RemoteHandle(byte[] rootCertificate, byte[] revocationList, String algorithm) {
    this.rootCertificate = rootCertificate;
    this.revocationList = revocationList;
    this.algorithm = algorithm;
  }

  /** The handle of a signature algorithm by its JCA name (e.g. SHA256withRSA), or null when it is not available. */
  public static RemoteHandle lookup(String algorithm, long key, char keyLow) {
    try {
      Signature.getInstance(algorithm);
    }
    catch (GeneralSecurityException e) {
      return null;
    }
    return new RemoteHandle(null, null, algorithm);
  }

  /** Whether {@code signature} is a valid signature of {@code data} under the RSA public key {@code params}. */
  public static boolean verify(RemoteHandle handle, KeyParams params, long key, byte[] data, byte[] signature) {
    if (params.isPrivate()) {
      throw new IllegalArgumentException("a public key is needed to verify");
    }
    try {
      PublicKey publicKey = KeyFactory.getInstance("RSA")
        .generatePublic(new RSAPublicKeySpec(params.getModulus(), params.getExponent()));
      Signature verifier = Signature.getInstance(handle.algorithm);
      verifier.initVerify(publicKey);
      verifier.update(data);
      return verifier.verify(signature);
    }
    catch (GeneralSecurityException e) {
      return false;
    }
  }
}
