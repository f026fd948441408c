// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.api;

import java.io.IOException;

public class CommunicationException extends IOException {
  private static final long serialVersionUID = 1L;

  public CommunicationException(String message) { super(message); }
}
