package de.vw.exam.client.reportservice.migration.upload;

/**
 * Various helper methods
 *
 */
public class Util {

	private Util() {
		// private constructor
	}

	/**
	 * Limits a name to the ReportService length of 256 characters. If name is
	 * longer than 256 chars, only its first 255 chars are returned.
	 *
	 * @param name
	 * @return the limited name, or "name_missing" if name is null or empty
	 */
	public static String name256(String name) {
		return stringLimited(name, 256, "name_missing");
	}

	public static String string256(String string, String defaultString) {
		return stringLimited(string, 256, defaultString);
	}

	/**
	 * Null or empty gives the default. A string longer than maxLength is cut to maxLength - 1
	 * characters. With 256, a 300-character name becomes 255 characters, while a 256-character
	 * name stays whole.
	 */
	public static String stringLimited(String string, int maxLength, String defaultString) {
		if (string == null || string.isEmpty()) {
			return defaultString;
		}
		if (string.length() > maxLength) {
			return string.substring(0, maxLength - 1);
		}
		return string;
	}

	public static String uuid37(String uuid) {
		// Null or empty input gives a fixed default value.
		return stringLimited(uuid, 37, "dead-beef");
	}

	public static String required(String string) {
		return string == null || string.isEmpty() ? "missing required value" : string;
	}

}
