// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class Tracecursor extends ReportModelEntity {
  private Boolean mainCursorState, traceCursorState, freeMode;
  private Signalview mainsignal, tracesignal;
  private Double mainCursorX, mainCursorY, traceCursorX, traceCursorY;

  public Boolean getMainCursorState() { return mainCursorState; }
  public void setMainCursorState(Boolean v) { mainCursorState = v; }
  public Boolean getTraceCursorState() { return traceCursorState; }
  public void setTraceCursorState(Boolean v) { traceCursorState = v; }
  public Boolean getFreeMode() { return freeMode; }
  public void setFreeMode(Boolean v) { freeMode = v; }
  public Signalview getMainsignal() { return mainsignal; }
  public void setMainsignal(Signalview v) { mainsignal = v; }
  public Signalview getTracesignal() { return tracesignal; }
  public void setTracesignal(Signalview v) { tracesignal = v; }
  public Double getMainCursorX() { return mainCursorX; }
  public void setMainCursorX(Double v) { mainCursorX = v; }
  public Double getMainCursorY() { return mainCursorY; }
  public void setMainCursorY(Double v) { mainCursorY = v; }
  public Double getTraceCursorX() { return traceCursorX; }
  public void setTraceCursorX(Double v) { traceCursorX = v; }
  public Double getTraceCursorY() { return traceCursorY; }
  public void setTraceCursorY(Double v) { traceCursorY = v; }
}
