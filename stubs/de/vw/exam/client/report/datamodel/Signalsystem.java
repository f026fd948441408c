// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.util.ArrayList;
import java.util.List;

public class Signalsystem extends ReportModelEntity {
  private String system;
  private Double rangeMax, rangeMin;
  private final List<Signalview> signalviews = new ArrayList<>();

  public String getSystem() { return system; }
  public void setSystem(String v) { system = v; }
  public Double getRangeMax() { return rangeMax; }
  public void setRangeMax(Double v) { rangeMax = v; }
  public Double getRangeMin() { return rangeMin; }
  public void setRangeMin(Double v) { rangeMin = v; }
  public List<Signalview> getSignalviews() { return signalviews; }
}
