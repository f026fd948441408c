// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import de.vw.exam.client.utilities.hibernate.DbSession;
import java.util.ArrayList;
import java.util.List;

public class Project extends ReportModelEntity {
  private String name, description;
  private final List<Project> children = new ArrayList<>();
  private final List<Report> reports = new ArrayList<>();

  @Override
  public Project reload(DbSession session) { return this; }

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public List<Project> getChildren() { return children; }
  public List<Report> getReports() { return reports; }

  public void addReport(Report report) {
    reports.add(report);
    report.project = this;
  }
}
