// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class SubtestItem extends ReportModelEntity {
  private String key, value;

  public String getKey() { return key; }
  public void setKey(String v) { key = v; }
  public String getValue() { return value; }
  public void setValue(String v) { value = v; }
}
