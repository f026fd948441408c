// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.util;

public final class XmlConverterUtil {
  private XmlConverterUtil() {
  }

  public static String createFileType() { return "ReportXml 5.0"; }
}
