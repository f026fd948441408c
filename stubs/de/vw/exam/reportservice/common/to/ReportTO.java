// Stand-in for the ReportService client library.
package de.vw.exam.reportservice.common.to;

public class ReportTO extends ReportElementTO {
  @Override
  public ReportElementKind getType() { return ReportElementKind.REPORT; }
}
