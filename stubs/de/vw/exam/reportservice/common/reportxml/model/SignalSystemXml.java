// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.util.ArrayList;
import java.util.List;

public class SignalSystemXml {
  private String system;
  private Double rangeMax;
  private Double rangeMin;
  private final List<SignalviewXml> signalviews = new ArrayList<>();

  public String getSystem() { return system; }
  public void setSystem(String system) { this.system = system; }
  public Double getRangeMax() { return rangeMax; }
  public void setRangeMax(Double rangeMax) { this.rangeMax = rangeMax; }
  public Double getRangeMin() { return rangeMin; }
  public void setRangeMin(Double rangeMin) { this.rangeMin = rangeMin; }
  public List<SignalviewXml> getSignalviews() { return signalviews; }
}
