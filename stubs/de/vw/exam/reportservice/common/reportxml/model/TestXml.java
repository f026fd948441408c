// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class TestXml {
  private String name;
  private String description;
  private String duration;
  private ValuationXmlEnum finalValuation;
  private ValuationXmlEnum initialValuation;
  private FileRefXml logFile;
  private ZonedDateTime starttime;
  private String state;
  private String testCaseId;
  private String testComment;
  private TestTypeXmlEnum type;
  private String valuationComment;
  private final List<AttachmentXml> attachments = new ArrayList<>();
  private final List<MetadataCategoryXml> metadata = new ArrayList<>();
  private final List<ErrorXml> errors = new ArrayList<>();
  private final List<ValuationHistoryItemXml> valuationHistoryItems = new ArrayList<>();
  private final List<SubtestXml> subtests = new ArrayList<>();
  private final List<MeasurementXml> measurements = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getDuration() { return duration; }
  public void setDuration(String duration) { this.duration = duration; }
  public ValuationXmlEnum getFinalValuation() { return finalValuation; }
  public void setFinalValuation(ValuationXmlEnum finalValuation) { this.finalValuation = finalValuation; }
  public ValuationXmlEnum getInitialValuation() { return initialValuation; }
  public void setInitialValuation(ValuationXmlEnum initialValuation) { this.initialValuation = initialValuation; }
  public FileRefXml getLogFile() { return logFile; }
  public void setLogFile(FileRefXml logFile) { this.logFile = logFile; }
  public ZonedDateTime getStarttime() { return starttime; }
  public void setStarttime(ZonedDateTime starttime) { this.starttime = starttime; }
  public String getState() { return state; }
  public void setState(String state) { this.state = state; }
  public String getTestCaseId() { return testCaseId; }
  public void setTestCaseId(String testCaseId) { this.testCaseId = testCaseId; }
  public String getTestComment() { return testComment; }
  public void setTestComment(String testComment) { this.testComment = testComment; }
  public TestTypeXmlEnum getType() { return type; }
  public void setType(TestTypeXmlEnum type) { this.type = type; }
  public String getValuationComment() { return valuationComment; }
  public void setValuationComment(String valuationComment) { this.valuationComment = valuationComment; }
  public List<AttachmentXml> getAttachments() { return attachments; }
  public List<MetadataCategoryXml> getMetadata() { return metadata; }
  public List<ErrorXml> getErrors() { return errors; }
  public List<ValuationHistoryItemXml> getValuationHistoryItems() { return valuationHistoryItems; }
  public List<SubtestXml> getSubtests() { return subtests; }
  public List<MeasurementXml> getMeasurements() { return measurements; }
}
