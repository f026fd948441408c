// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public class AttachmentXml {
  private String name;
  private String description;
  private String uuid;
  private FileRefXml fileRef;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getUuid() { return uuid; }
  public void setUuid(String uuid) { this.uuid = uuid; }
  public FileRefXml getFileRef() { return fileRef; }
  public void setFileRef(FileRefXml fileRef) { this.fileRef = fileRef; }
}
