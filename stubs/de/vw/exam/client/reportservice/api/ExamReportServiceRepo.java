// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.api;

import de.vw.exam.client.reportservice.api.reportservice.ProjectsApi;

import org.eclipse.core.runtime.CoreException;

public final class ExamReportServiceRepo {
  private static final ExamReportServiceRepo INSTANCE = new ExamReportServiceRepo();
  private final Connection connection = new Connection();

  private ExamReportServiceRepo() {}

  public static ExamReportServiceRepo getInstance() { return INSTANCE; }
  public Connection get() { return connection; }
  public Connection getOrCreate() throws CoreException { return connection; }

  public static final class Connection {
    private final ReportService reportService = new ReportService();

    public ReportService reportService() { return reportService; }
  }

  public static final class ReportService {
    private final ProjectsApi projectsApi = new ProjectsApi();

    public ProjectsApi projectsApi() { return projectsApi; }
  }
}
