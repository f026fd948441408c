// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;

public class Modelmessage extends ReportModelEntity {
  private String name, description;
  private Long timeLongValue;
  private ValuationEnum valuation;

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public ValuationEnum getValuation() { return valuation; }
  public void setValuation(ValuationEnum v) { valuation = v; }
}
