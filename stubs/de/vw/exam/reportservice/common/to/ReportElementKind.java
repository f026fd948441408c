// Stand-in for the ReportService client library.
package de.vw.exam.reportservice.common.to;

public enum ReportElementKind {
  MAIN_PROJECT, PROJECT, REPORT
}
