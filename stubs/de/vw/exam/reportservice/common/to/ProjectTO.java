// Stand-in for the ReportService client library.
package de.vw.exam.reportservice.common.to;

public class ProjectTO extends ReportElementTO {
  private String description;
  private boolean writable = true;
  private ReportElementKind type = ReportElementKind.PROJECT;

  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public boolean isWritable() { return writable; }
  public void setWritable(boolean writable) { this.writable = writable; }
  @Override
  public ReportElementKind getType() { return type; }
  public void setType(ReportElementKind type) { this.type = type; }
}
