// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import com.fasterxml.jackson.annotation.JsonIdentityReference;

public class SignalviewXml {
  private Boolean enable;
  private SignalXml signalRef;

  public Boolean getEnable() { return enable; }
  public void setEnable(Boolean enable) { this.enable = enable; }
  @JsonIdentityReference(alwaysAsId = true)
  public SignalXml getSignalRef() { return signalRef; }
  public void setSignalRef(SignalXml signalRef) { this.signalRef = signalRef; }
}
