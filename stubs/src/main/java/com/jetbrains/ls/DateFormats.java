// Stand-in for the maker's licence-server protocol library (com.jetbrains.ls): only the members this project calls.
package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Date format of licence-server messages (UTC). A new instance each call: DateFormat is not thread-safe. */
public final class DateFormats {
  private DateFormats() {
  }

  public static DateFormat getFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
