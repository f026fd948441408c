// Stand-in for the ReportService client library.
package de.vw.exam.reportservice.common.to.create;

public class CreateProjectTO {
  private String name;
  private String description;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
}
