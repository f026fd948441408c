// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public class StatisticdataItemXml {
  private String label;
  private Double value;

  public String getLabel() { return label; }
  public void setLabel(String label) { this.label = label; }
  public Double getValue() { return value; }
  public void setValue(Double value) { this.value = value; }
}
