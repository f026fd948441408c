// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "id")
public class SignalXml {
  private String id;
  private String groupName;
  private String label;

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getGroupName() { return groupName; }
  public void setGroupName(String groupName) { this.groupName = groupName; }
  public String getLabel() { return label; }
  public void setLabel(String label) { this.label = label; }
}
