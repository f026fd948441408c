// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.sql.Blob;

public class Teachdataitem extends ReportModelEntity {
  private String callstack, identifier, test;
  private Blob data;

  public String getCallstack() { return callstack; }
  public void setCallstack(String v) { callstack = v; }
  public String getIdentifier() { return identifier; }
  public void setIdentifier(String v) { identifier = v; }
  public String getTest() { return test; }
  public void setTest(String v) { test = v; }
  public Blob getData() { return data; }
  public void setData(Blob v) { data = v; }
}
