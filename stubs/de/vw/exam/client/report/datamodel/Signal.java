// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class Signal extends ReportModelEntity {
  private String label, groupname;
  private byte[] data;

  public String getLabel() { return label; }
  public void setLabel(String v) { label = v; }
  public String getGroupname() { return groupname; }
  public void setGroupname(String v) { groupname = v; }
  public byte[] getData() { return data; }
  public void setData(byte[] v) { data = v; }
}
