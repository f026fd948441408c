// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;

public class Test extends ReportModelEntity {
  private String name, description, executionTime, state, testCaseId, testComment, valuationComment;
  private Long timeLongValue;
  private Blob logfile;
  private ValuationEnum valuation, initialValuation;
  private final List<Attachment> attachments = new ArrayList<>();
  private final List<Metadata> metadatas = new ArrayList<>();
  private final List<Error> errors = new ArrayList<>();
  private final List<ValuationHistory> history = new ArrayList<>();
  private final List<Subtest> subtests = new ArrayList<>();
  private final List<Measuredata> measuredatas = new ArrayList<>();
  private final List<Measurement> measurements = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public String getExecutionTime() { return executionTime; }
  public void setExecutionTime(String v) { executionTime = v; }
  public String getState() { return state; }
  public void setState(String v) { state = v; }
  public String getTestCaseId() { return testCaseId; }
  public void setTestCaseId(String v) { testCaseId = v; }
  public String getTestComment() { return testComment; }
  public void setTestComment(String v) { testComment = v; }
  public String getValuationComment() { return valuationComment; }
  public void setValuationComment(String v) { valuationComment = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public Blob getLogfile() { return logfile; }
  public void setLogfile(Blob v) { logfile = v; }
  public ValuationEnum getValuation() { return valuation; }
  public void setValuation(ValuationEnum v) { valuation = v; }
  public ValuationEnum getInitialValuation() { return initialValuation; }
  public void setInitialValuation(ValuationEnum v) { initialValuation = v; }
  public List<Attachment> getAttachments() { return attachments; }
  public List<Metadata> getMetadatas() { return metadatas; }
  public List<Error> getErrors() { return errors; }
  public List<ValuationHistory> getHistory() { return history; }
  public List<Subtest> getSubtests() { return subtests; }
  public List<Measuredata> getMeasuredatas() { return measuredatas; }
  public List<Measurement> getMeasurements() { return measurements; }
}
