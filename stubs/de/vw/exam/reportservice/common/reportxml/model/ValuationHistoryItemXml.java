// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.time.ZonedDateTime;

public class ValuationHistoryItemXml {
  private ValuationXmlEnum oldValuation;
  private ValuationXmlEnum newValuation;
  private ZonedDateTime timestamp;
  private String userName;
  private String valuationComment;

  public ValuationXmlEnum getOldValuation() { return oldValuation; }
  public void setOldValuation(ValuationXmlEnum oldValuation) { this.oldValuation = oldValuation; }
  public ValuationXmlEnum getNewValuation() { return newValuation; }
  public void setNewValuation(ValuationXmlEnum newValuation) { this.newValuation = newValuation; }
  public ZonedDateTime getTimestamp() { return timestamp; }
  public void setTimestamp(ZonedDateTime timestamp) { this.timestamp = timestamp; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getValuationComment() { return valuationComment; }
  public void setValuationComment(String valuationComment) { this.valuationComment = valuationComment; }
}
