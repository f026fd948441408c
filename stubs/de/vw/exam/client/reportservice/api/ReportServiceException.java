// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.api;

public class ReportServiceException extends Exception {
  private static final long serialVersionUID = 1L;

  public ReportServiceException(String message) { super(message); }
}
