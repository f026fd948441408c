// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class SubtestXml {
  private String name;
  private SubtestTypeXmlEnum type;
  private ValuationXmlEnum finalValuation;
  private ValuationXmlEnum initialValuation;
  private String state;
  private ZonedDateTime timestamp;
  private String valuationComment;
  private final List<AttachmentXml> attachments = new ArrayList<>();
  private final List<SubtestItemXml> subtestItems = new ArrayList<>();
  private final List<ValuationHistoryItemXml> valuationHistoryItems = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public SubtestTypeXmlEnum getType() { return type; }
  public void setType(SubtestTypeXmlEnum type) { this.type = type; }
  public ValuationXmlEnum getFinalValuation() { return finalValuation; }
  public void setFinalValuation(ValuationXmlEnum finalValuation) { this.finalValuation = finalValuation; }
  public ValuationXmlEnum getInitialValuation() { return initialValuation; }
  public void setInitialValuation(ValuationXmlEnum initialValuation) { this.initialValuation = initialValuation; }
  public String getState() { return state; }
  public void setState(String state) { this.state = state; }
  public ZonedDateTime getTimestamp() { return timestamp; }
  public void setTimestamp(ZonedDateTime timestamp) { this.timestamp = timestamp; }
  public String getValuationComment() { return valuationComment; }
  public void setValuationComment(String valuationComment) { this.valuationComment = valuationComment; }
  public List<AttachmentXml> getAttachments() { return attachments; }
  public List<SubtestItemXml> getSubtestItems() { return subtestItems; }
  public List<ValuationHistoryItemXml> getValuationHistoryItems() { return valuationHistoryItems; }
}
