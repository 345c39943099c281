package com.intellij.ide.releaseinfo;

/** Reading a licence file failed. */
public class RemoteFileException extends Exception {
  public RemoteFileException(String message) {
    super(message);
  }
}
