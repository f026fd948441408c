// Stand-in for the host client's report project (a workspace project holding report projects).
package de.vw.exam.client.report.datamodel.project;

import de.vw.exam.client.report.datamodel.Project;

import java.util.List;

import org.eclipse.core.resources.IProject;

public interface IReportProject {

  String getName();

  List<Project> getProjects();

  IProject convert();
}
