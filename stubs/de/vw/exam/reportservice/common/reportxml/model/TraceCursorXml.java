// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import com.fasterxml.jackson.annotation.JsonIdentityReference;

public class TraceCursorXml {
  private Boolean enabled;
  private SignalXml signalRef;
  private Double xPos;
  private Double yPos;

  public Boolean getEnabled() { return enabled; }
  public void setEnabled(Boolean enabled) { this.enabled = enabled; }
  @JsonIdentityReference(alwaysAsId = true)
  public SignalXml getSignalRef() { return signalRef; }
  public void setSignalRef(SignalXml signalRef) { this.signalRef = signalRef; }
  public Double getXPos() { return xPos; }
  public void setXPos(Double xPos) { this.xPos = xPos; }
  public Double getYPos() { return yPos; }
  public void setYPos(Double yPos) { this.yPos = yPos; }
}
