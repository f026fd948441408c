// Stand-in for the host client's test run user lookup.
package de.vw.exam.client.execution.testrunner.api.util;

public final class TestrunUserUtil {

  private TestrunUserUtil() {
  }

  public static String getExecutingUser() {
    return System.getProperty("user.name");
  }
}
