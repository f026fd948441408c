// Stand-in for the host client's execution time parser.
package de.vw.exam.client.utilities.util.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeCalculator {

  private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(?:\\.(\\d+))?");

  private TimeCalculator() {
  }

  public static long calculateDuration(String time) {
    Matcher m = TIME.matcher(time.trim());
    if (!m.matches()) {
      throw new IllegalArgumentException("Not an execution time (hh:mm:ss.SSS): " + time);
    }
    long millis = m.group(4) == null ? 0 : Long.parseLong((m.group(4) + "00").substring(0, 3));
    return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000 + millis;
  }
}
