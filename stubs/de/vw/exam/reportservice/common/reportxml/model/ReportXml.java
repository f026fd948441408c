// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

@JacksonXmlRootElement(localName = "report")
public class ReportXml {
  private Boolean isCollection;
  private String name;
  private String description;
  private String link;
  private String uuid;
  private ZonedDateTime starttime;
  private String state;
  private String testsuite;
  private String fileType;
  private FileRefXml logFile;
  private final List<AttachmentXml> attachments = new ArrayList<>();
  private final List<MetadataCategoryXml> metadata = new ArrayList<>();
  private final List<ModelMessageXml> modelMessages = new ArrayList<>();
  private final List<StatisticdataItemXml> statisticdata = new ArrayList<>();
  private final List<TeachdataItemXml> teachdataItems = new ArrayList<>();
  private final List<GroupXml> groups = new ArrayList<>();

  public Boolean getIsCollection() { return isCollection; }
  public void setIsCollection(Boolean isCollection) { this.isCollection = isCollection; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getLink() { return link; }
  public void setLink(String link) { this.link = link; }
  public String getUuid() { return uuid; }
  public void setUuid(String uuid) { this.uuid = uuid; }
  public ZonedDateTime getStarttime() { return starttime; }
  public void setStarttime(ZonedDateTime starttime) { this.starttime = starttime; }
  public String getState() { return state; }
  public void setState(String state) { this.state = state; }
  public String getTestsuite() { return testsuite; }
  public void setTestsuite(String testsuite) { this.testsuite = testsuite; }
  public String getFileType() { return fileType; }
  public void setFileType(String fileType) { this.fileType = fileType; }
  public FileRefXml getLogFile() { return logFile; }
  public void setLogFile(FileRefXml logFile) { this.logFile = logFile; }
  public List<AttachmentXml> getAttachments() { return attachments; }
  public List<MetadataCategoryXml> getMetadata() { return metadata; }
  public List<ModelMessageXml> getModelMessages() { return modelMessages; }
  public List<StatisticdataItemXml> getStatisticdata() { return statisticdata; }
  public List<TeachdataItemXml> getTeachdataItems() { return teachdataItems; }
  public List<GroupXml> getGroups() { return groups; }
}
