// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.reporttarget;

public class FileDescriptor {
  private final String key;
  private final long size;

  public FileDescriptor(String key, long size) {
    this.key = key;
    this.size = size;
  }

  public String getKey() { return key; }
  public long getSize() { return size; }
}
