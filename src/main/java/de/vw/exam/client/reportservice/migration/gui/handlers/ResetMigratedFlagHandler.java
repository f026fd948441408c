/*
 * Clears the protected flag, which the decorator shows as migrated, either on the first selected
 * report or on every report under the first selected project, and then refreshes the report
 * browser view. For a project, reports are gathered in one session, and the flags are then written
 * in a second session that commits with auto flush on.
 */
package de.vw.exam.client.reportservice.migration.gui.handlers;

import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.report.manager.view.RefreshReportModelBrowserView;
import de.vw.exam.client.utilities.hibernate.DbSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class ResetMigratedFlagHandler extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    ISelection sel = HandlerUtil.getCurrentSelectionChecked(event);
    // Only the first element of a multi-selection is handled, and an empty or non-structured
    // selection does nothing.
    if ((sel instanceof IStructuredSelection) && (!sel.isEmpty())) {
      Object selected = ((IStructuredSelection)sel).getFirstElement();
      if (selected instanceof Report) {
        resetFlagForReports(Collections.singletonList((Report)selected));
      }
      if (selected instanceof Project) {
        resetFlagForProject((Project)selected);
      }
      // The refresh runs for any non-empty selection, even when the element is neither a report
      // nor a project.
      RefreshReportModelBrowserView.refresh();
    }
    return null;
  }

  private static void resetFlagForProject(Project project) {
    List<Report> reports = new ArrayList<>();
    DbSession session = project.getDbConnection().createSession();
    session.setAutoFlushAtCommit(false);
    session.beginTransaction();
    try {
      Project prj = project.reload(session);
      collectReportsFromProject(prj, reports);
    } finally {
      // Committing here only ends the reading transaction. The collected reports are reloaded
      // again in the writing session by resetFlagForReports.
      session.commitTransaction();
    }
    resetFlagForReports(reports);
  }

  /**
   * Collect all reports from this project and it's children.
   */
  private static void collectReportsFromProject(Project project, List<Report> reports) {
    // Guards against a null reloaded project. Reports of sub-projects are added before the
    // project's own reports.
    if (project == null)
      return;
    // collect reports of sub-projects.
    for (Project proj : project.getChildren())
      collectReportsFromProject(proj, reports);

    // collect reports of this project.
    for (Report rep : project.getReports())
      reports.add(rep);
  }

  private static void resetFlagForReports(List<Report> reports) {
    if (reports.isEmpty())
      return;
    // A single session is opened from the first report's connection, so every report in the list
    // must belong to that connection.
    DbSession session = reports.get(0).getDbConnection().createSession();
    session.setAutoFlushAtCommit(true);
    session.beginTransaction();
    try {
      for (Report r : reports) {
        // Each report is reloaded into this session so that the change is tracked there and
        // flushed at commit.
        r.reload(session).setProtected(Boolean.FALSE);
      }
    } finally {
      session.commitTransaction();
    }
  }
}
