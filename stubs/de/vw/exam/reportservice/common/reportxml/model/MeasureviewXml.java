// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureviewXml {
  private String name;
  private MeasureviewModeXmlEnum measureviewMode;
  private Boolean showInReport;
  private Boolean showLegend;
  private TraceCursorXml mainCursor;
  private TraceCursorXml traceCursor;
  private final List<SignalSystemXml> signalSystems = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public MeasureviewModeXmlEnum getMeasureviewMode() { return measureviewMode; }
  public void setMeasureviewMode(MeasureviewModeXmlEnum measureviewMode) { this.measureviewMode = measureviewMode; }
  public Boolean getShowInReport() { return showInReport; }
  public void setShowInReport(Boolean showInReport) { this.showInReport = showInReport; }
  public Boolean getShowLegend() { return showLegend; }
  public void setShowLegend(Boolean showLegend) { this.showLegend = showLegend; }
  public TraceCursorXml getMainCursor() { return mainCursor; }
  public void setMainCursor(TraceCursorXml mainCursor) { this.mainCursor = mainCursor; }
  public TraceCursorXml getTraceCursor() { return traceCursor; }
  public void setTraceCursor(TraceCursorXml traceCursor) { this.traceCursor = traceCursor; }
  public List<SignalSystemXml> getSignalSystems() { return signalSystems; }
}
