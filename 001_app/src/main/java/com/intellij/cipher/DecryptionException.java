/*
 * Checked exception that adds nothing to what it inherits from Exception.
 */
package com.intellij.cipher;

public class DecryptionException extends Exception {
}
