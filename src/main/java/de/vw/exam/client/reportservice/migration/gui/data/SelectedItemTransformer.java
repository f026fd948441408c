package de.vw.exam.client.reportservice.migration.gui.data;

import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.utilities.hibernate.DbSession;

/**
 * A tool class to transform DataModel tree objects to SelectedItems.
 */
public class SelectedItemTransformer {

  private SelectedItemTransformer() {
    // Tools
  }

  /**
   * Builds the tree in a read-only transaction. Auto flush is off and the finally block always
   * rolls back, so reloading never writes to the database, even when an exception escapes.
   */
  public static SelectedItem transformProject(Project project) {
    SelectedItemProject selProject = null;
    //begin db transaction
    DbSession session = project.getDbConnection().createSession();
    session.setAutoFlushAtCommit(false);
    session.beginTransaction();
    try {
      // create data from reports/projects of this session
      selProject = fromProject(project, session);
    } finally {
      //roll back db transaction, nothing is written
      session.rollbackTransaction();
    }
    return selProject;
  }

  /**
   * Same read-and-roll-back pattern as transformProject, for a single report.
   */
  public static SelectedItemReport transformReport(Report report) {
    SelectedItemReport selItem = null;
    //begin db transaction
    DbSession session = report.getDbConnection().createSession();
    session.setAutoFlushAtCommit(false);
    session.beginTransaction();
    try {
      // create data from reports/projects of this session
      selItem = fromReport(report, session);
    } finally {
      //roll back db transaction, nothing is written
      session.rollbackTransaction();
    }
    return selItem;
  }

  /**
   * Reload project in the given session.
   * Iterate recursive on structure and build the matching SelectedItem tree.
   * @param project - project to transform
   * @param session - session to load the data from
   * @return Project selectedProject structure to track changes
   */
  private static SelectedItemProject fromProject(Project project, DbSession session) {
    // Reloads in the given session, so children and reports are read in this transaction. The
    // returned items keep objects from a session whose transaction is rolled back afterwards.
    Project prj = project.reload(session);
    SelectedItemProject selProject = new SelectedItemProject();
    selProject.setId(prj.getId());
    selProject.setName(prj.getName());
    selProject.setObject(prj);

    // transform sub-projects.
    for (Project proj : prj.getChildren())
      selProject.addChild(fromProject(proj, session));

    // transform reports.
    for (Report rep : prj.getReports())
      selProject.addChild(fromReport(rep, session));

    return selProject;
  }

  /**
   * Reload report in the given session and create its SelectedItem.
   * A missing start time is replaced by the current time.
   * @param report - report to transform
   * @param session - session to load the data from
   */
  private static SelectedItemReport fromReport(Report report, DbSession session) {
    Report newReport = report.reload(session);
    SelectedItemReport selReport = new SelectedItemReport();
    selReport.setId(newReport.getId());
    selReport.setName(newReport.getName());
    selReport.setObject(newReport);
    Long startTime = newReport.getTimeLongValue();
    // A report without a start time gets the current time. For example, with a date filter of
    // yesterday, such a report is kept.
    selReport.setTimeLongValue(startTime==null ? System.currentTimeMillis() : startTime);
    return selReport;
  }

}
