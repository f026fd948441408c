// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.util.ArrayList;
import java.util.List;

public class Grp extends ReportModelEntity {
  private String name, description, executionTime, state;
  private Long timeLongValue;
  private ValuationEnum valuation, initialValuation;
  private Grp parent;
  private final List<Grp> children = new ArrayList<>();
  private final List<ReportModelEntity> childrenInOrder = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public String getExecutionTime() { return executionTime; }
  public void setExecutionTime(String v) { executionTime = v; }
  public String getState() { return state; }
  public void setState(String v) { state = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public ValuationEnum getValuation() { return valuation; }
  public void setValuation(ValuationEnum v) { valuation = v; }
  public ValuationEnum getInitialValuation() { return initialValuation; }
  public void setInitialValuation(ValuationEnum v) { initialValuation = v; }
  public Grp getParent() { return parent; }
  public List<Grp> getChildren() { return children; }
  public List<ReportModelEntity> getChildrenInOrder() { return childrenInOrder; }

  public void addChild(ReportModelEntity child) {
    childrenInOrder.add(child);
    if (child instanceof Grp g) {
      g.parent = this;
      children.add(g);
    }
  }
}
