// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class Signalview extends ReportModelEntity {
  private Boolean enable;
  private Signal signal;

  public Boolean getEnable() { return enable; }
  public void setEnable(Boolean v) { enable = v; }
  public Signal getSignal() { return signal; }
  public void setSignal(Signal v) { signal = v; }
}
