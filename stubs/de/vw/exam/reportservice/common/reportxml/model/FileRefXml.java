// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public class FileRefXml {
  private String fileKey;
  private long fileSize;

  public String getFileKey() { return fileKey; }
  public void setFileKey(String fileKey) { this.fileKey = fileKey; }
  public long getFileSize() { return fileSize; }
  public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
