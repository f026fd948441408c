// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public class TeachdataItemXml {
  private String identifier;
  private String test;
  private String callstack;
  private FileRefXml fileRef;

  public String getIdentifier() { return identifier; }
  public void setIdentifier(String identifier) { this.identifier = identifier; }
  public String getTest() { return test; }
  public void setTest(String test) { this.test = test; }
  public String getCallstack() { return callstack; }
  public void setCallstack(String callstack) { this.callstack = callstack; }
  public FileRefXml getFileRef() { return fileRef; }
  public void setFileRef(FileRefXml fileRef) { this.fileRef = fileRef; }
}
