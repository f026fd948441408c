// Stand-in for the ReportService client library.
package de.vw.exam.reportservice.common.to;

public abstract class ReportElementTO {
  private Long id;
  private String name;

  public Long getId() { return id; }
  public void setId(Long id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public abstract ReportElementKind getType();
}
