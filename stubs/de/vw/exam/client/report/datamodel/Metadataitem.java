// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class Metadataitem extends ReportModelEntity {
  private String label, value;

  public String getLabel() { return label; }
  public void setLabel(String v) { label = v; }
  public String getValue() { return value; }
  public void setValue(String v) { value = v; }
}
