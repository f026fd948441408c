// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import de.vw.exam.client.utilities.hibernate.DbSession;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;

public class Report extends ReportModelEntity {
  private String name, description, datarepositoryLink, uuid, state, testsuite, uuidSourceVersion, version;
  private Boolean isRunning, isCollection, analysed, protectedFlag;
  private Long timeLongValue;
  private Blob logfile;
  private ValuationEnum valuation, initialValuation;
  private Teachdata teachData;
  Project project;
  private final List<Attachment> attachments = new ArrayList<>();
  private final List<Metadata> metadatas = new ArrayList<>();
  private final List<Modelmessage> modelmessages = new ArrayList<>();
  private final List<Statisticdataitem> statisticdataitems = new ArrayList<>();
  private final List<Grp> grps = new ArrayList<>();
  private final List<Error> errors = new ArrayList<>();
  private final List<Measuredata> measuredatas = new ArrayList<>();
  private final List<Measurement> measurements = new ArrayList<>();

  @Override
  public Report reload(DbSession session) { return this; }

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public String getDatarepositoryLink() { return datarepositoryLink; }
  public void setDatarepositoryLink(String v) { datarepositoryLink = v; }
  public String getUuid() { return uuid; }
  public void setUuid(String v) { uuid = v; }
  public String getState() { return state; }
  public void setState(String v) { state = v; }
  public String getTestsuite() { return testsuite; }
  public void setTestsuite(String v) { testsuite = v; }
  public String getUuidSourceVersion() { return uuidSourceVersion; }
  public void setUuidSourceVersion(String v) { uuidSourceVersion = v; }
  public String getVersion() { return version; }
  public void setVersion(String v) { version = v; }
  public Boolean getIsRunning() { return isRunning; }
  public void setIsRunning(Boolean v) { isRunning = v; }
  public Boolean getIsCollection() { return isCollection; }
  public void setIsCollection(Boolean v) { isCollection = v; }
  public Boolean isAnalysed() { return analysed; }
  public void setAnalysed(Boolean v) { analysed = v; }
  public Boolean getProtected() { return protectedFlag; }
  public void setProtected(Boolean v) { protectedFlag = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public Blob getLogfile() { return logfile; }
  public void setLogfile(Blob v) { logfile = v; }
  public ValuationEnum getValuation() { return valuation; }
  public void setValuation(ValuationEnum v) { valuation = v; }
  public ValuationEnum getInitialValuation() { return initialValuation; }
  public void setInitialValuation(ValuationEnum v) { initialValuation = v; }
  public Teachdata getTeachData() { return teachData; }
  public void setTeachData(Teachdata v) { teachData = v; }
  public Project getProject() { return project; }
  public List<Attachment> getAttachments() { return attachments; }
  public List<Metadata> getMetadatas() { return metadatas; }
  public List<Modelmessage> getModelmessages() { return modelmessages; }
  public List<Statisticdataitem> getStatisticdataitems() { return statisticdataitems; }
  public List<Grp> getGrps() { return grps; }
  public List<Error> getErrors() { return errors; }
  public List<Measuredata> getMeasuredatas() { return measuredatas; }
  public List<Measurement> getMeasurements() { return measurements; }
}
