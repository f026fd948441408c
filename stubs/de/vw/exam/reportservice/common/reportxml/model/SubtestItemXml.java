// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public class SubtestItemXml {
  private String key;
  private String value;

  public String getKey() { return key; }
  public void setKey(String key) { this.key = key; }
  public String getValue() { return value; }
  public void setValue(String value) { this.value = value; }
}
