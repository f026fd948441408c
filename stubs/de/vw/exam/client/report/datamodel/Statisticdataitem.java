// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class Statisticdataitem extends ReportModelEntity {
  private String label;
  private Double value;

  public String getLabel() { return label; }
  public void setLabel(String v) { label = v; }
  public Double getValue() { return value; }
  public void setValue(Double v) { value = v; }
}
