// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.util.ArrayList;
import java.util.List;

public class Subtest extends ReportModelEntity {
  private String name, state, valuationComment;
  private Long timeLongValue;
  private ValuationEnum valuation, initialValuation;
  private final List<Attachment> attachments = new ArrayList<>();
  private final List<SubtestItem> subTestItems = new ArrayList<>();
  private final List<ValuationHistory> history = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getState() { return state; }
  public void setState(String v) { state = v; }
  public String getValuationComment() { return valuationComment; }
  public void setValuationComment(String v) { valuationComment = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public ValuationEnum getValuation() { return valuation; }
  public void setValuation(ValuationEnum v) { valuation = v; }
  public ValuationEnum getInitialValuation() { return initialValuation; }
  public void setInitialValuation(ValuationEnum v) { initialValuation = v; }
  public List<Attachment> getAttachments() { return attachments; }
  public List<SubtestItem> getSubTestItems() { return subTestItems; }
  public List<ValuationHistory> getHistory() { return history; }
}
