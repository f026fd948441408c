// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.sql.Blob;

public class Attachment extends ReportModelEntity {
  private String name, description, uuid;
  private Blob attachData;

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public String getUuid() { return uuid; }
  public void setUuid(String v) { uuid = v; }
  public Blob getAttachData() { return attachData; }
  public void setAttachData(Blob v) { attachData = v; }
}
