package com.intellij.P.L.P;

/** Unchecked failure of a cryptographic computation (the caught type of CertificateVerifier's prime test). */
public class P extends RuntimeException {
}
