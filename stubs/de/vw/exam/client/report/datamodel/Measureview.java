// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.util.ArrayList;
import java.util.List;

public class Measureview extends ReportModelEntity {
  private String name;
  private Boolean showInReport, showLegend, showSignalsSeparate, showMultipleSystems;
  private Tracecursor tracecursor;
  private final List<Signalsystem> signalsystems = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public Boolean getShowInReport() { return showInReport; }
  public void setShowInReport(Boolean v) { showInReport = v; }
  public Boolean getShowLegend() { return showLegend; }
  public void setShowLegend(Boolean v) { showLegend = v; }
  public Boolean getShowSignalsSeparate() { return showSignalsSeparate; }
  public void setShowSignalsSeparate(Boolean v) { showSignalsSeparate = v; }
  public Boolean getShowMultipleSystems() { return showMultipleSystems; }
  public void setShowMultipleSystems(Boolean v) { showMultipleSystems = v; }
  public Tracecursor getTracecursor() { return tracecursor; }
  public void setTracecursor(Tracecursor v) { tracecursor = v; }
  public List<Signalsystem> getSignalsystems() { return signalsystems; }
}
