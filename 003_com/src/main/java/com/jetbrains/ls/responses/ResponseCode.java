package com.jetbrains.ls.responses;

/** Outcome code of a licence-server response. */
public enum ResponseCode {
  OK,
  ERROR
}
