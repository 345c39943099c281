// Stand-in for the maker's licence-server protocol library (com.jetbrains.licensing.protocol): a failed server lookup.
package com.jetbrains.licensing.protocol;

public class LookupException extends RuntimeException {
  public LookupException(String message) {
    super(message);
  }
}
