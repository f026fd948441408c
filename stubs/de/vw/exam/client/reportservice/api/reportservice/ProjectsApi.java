// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.api.reportservice;

import de.vw.exam.client.reportservice.api.CommunicationException;
import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.reportservice.api.ReportServiceServer;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;
import de.vw.exam.reportservice.common.to.ReportElementTO;
import de.vw.exam.reportservice.common.to.create.CreateProjectTO;

public class ProjectsApi {

  public ReportElementTO[] getRootChildren(String user)
      throws ReportServiceException, CommunicationException, AuthenticationException {
    return ReportServiceServer.getInstance().getChildren(user, null, new ReportElementKind[0]);
  }

  public ReportElementTO[] getChildren(String user, Long projectId, ReportElementKind[] kinds)
      throws ReportServiceException, CommunicationException, AuthenticationException {
    return ReportServiceServer.getInstance().getChildren(user, projectId, kinds);
  }

  public ProjectTO create(String user, Long parentId, CreateProjectTO project)
      throws ReportServiceException, CommunicationException, AuthenticationException {
    return ReportServiceServer.getInstance().createProject(user, parentId, project.getName(), project.getDescription());
  }
}
