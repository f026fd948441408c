// Stand-in for the host client's access to the local report projects.
package de.vw.exam.client.report.datamodel.project;

import java.util.ArrayList;
import java.util.List;

public class ReportProjectRootHelper {

  private static final ReportProjectRootHelper INSTANCE = new ReportProjectRootHelper();

  private final List<IReportProject> root = new ArrayList<>();

  public static ReportProjectRootHelper getInstance() { return INSTANCE; }

  public List<IReportProject> getRoot() { return root; }
}
