// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class ValuationHistory extends ReportModelEntity {
  private String username, valuationComment;
  private Long timeLongValue;
  private ValuationEnum newvaluation, oldvaluation;
  private Subtest subtest;

  public String getUsername() { return username; }
  public void setUsername(String v) { username = v; }
  public String getValuationComment() { return valuationComment; }
  public void setValuationComment(String v) { valuationComment = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public ValuationEnum getNewvaluation() { return newvaluation; }
  public void setNewvaluation(ValuationEnum v) { newvaluation = v; }
  public ValuationEnum getOldvaluation() { return oldvaluation; }
  public void setOldvaluation(ValuationEnum v) { oldvaluation = v; }
  public Subtest getSubtest() { return subtest; }
  public void setSubtest(Subtest v) { subtest = v; }
}
