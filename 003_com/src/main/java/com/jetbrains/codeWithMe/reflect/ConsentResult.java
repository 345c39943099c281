package com.jetbrains.codeWithMe.reflect;

/** A licence-server answer and whether it was an internal request. */
public class ConsentResult<T> {
  public final T response;
  public final boolean internal;

  public ConsentResult(T response, boolean internal) {
    this.response = response;
    this.internal = internal;
  }
}
