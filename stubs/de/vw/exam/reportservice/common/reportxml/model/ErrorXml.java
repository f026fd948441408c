// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.time.ZonedDateTime;

public class ErrorXml {
  private String name;
  private String description;
  private ZonedDateTime timestamp;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public ZonedDateTime getTimestamp() { return timestamp; }
  public void setTimestamp(ZonedDateTime timestamp) { this.timestamp = timestamp; }
}
