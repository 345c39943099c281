package com.jetbrains.codec.bytemask;

/** Failure to encode or parse a value. */
public class EncodingException extends IllegalStateException {
  public EncodingException(String message, Throwable cause, long key, char salt) {
    super(message, cause);
  }
}
