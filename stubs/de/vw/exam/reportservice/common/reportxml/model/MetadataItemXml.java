// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public class MetadataItemXml {
  private String label;
  private String value;

  public String getLabel() { return label; }
  public void setLabel(String label) { this.label = label; }
  public String getValue() { return value; }
  public void setValue(String value) { this.value = value; }
}
