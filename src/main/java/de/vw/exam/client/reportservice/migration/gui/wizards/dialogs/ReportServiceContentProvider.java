/*
 * Supplies the target-project tree with its nodes: the root input array is narrowed to its
 * projects, and each project is expanded by asking the ReportService for its child projects.
 * Reports are never returned as children, so the tree holds projects alone. A failed request is
 * logged and leaves that node empty.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards.dialogs;

import de.vw.exam.client.execution.testrunner.api.util.TestrunUserUtil;
import de.vw.exam.client.reportservice.api.CommunicationException;
import de.vw.exam.client.reportservice.api.ExamReportServiceRepo;
import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;
import de.vw.exam.reportservice.common.to.ReportElementTO;
import de.vw.exam.reportservice.common.to.ReportTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The ContentProvider for the ReportService
 */
public class ReportServiceContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// The viewer's top level follows the same rules as any child lookup, so a
		// ReportElementTO[] input yields its projects.
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {

		// The initial call to this method has the global RootChildren as input
		if (parentElement instanceof ReportElementTO[]) {
			return filterOnlyProjects((ReportElementTO[]) parentElement);
		}

		// get the child projects of the project
		if (parentElement instanceof ProjectTO) {
			ProjectTO project = (ProjectTO) parentElement;
			try {

				// Only PROJECT kinds are requested, so reports below the project are not fetched;
				// the service is asked again, on behalf of the executing user, each time the
				// viewer wants the children.
				return ExamReportServiceRepo.getInstance().get().reportService().projectsApi().getChildren(
						TestrunUserUtil.getExecutingUser(), project.getId(), new ReportElementKind[] { ReportElementKind.PROJECT });

			} catch (CommunicationException | ReportServiceException | AuthenticationException e) {
				Log.logger(this).error("Unable to read Projects from ReportService. " + e.getMessage(), e);
			}
		}
		// Reached for a null input, any other element type, or a failed request, so the viewer
		// shows no children rather than failing.
		return new Object[0];
	}

	/**
	 * Keeps array order; for example [project A, report R, project B] becomes [A, B], and an empty
	 * array gives an empty result.
	 */
	private static Object[] filterOnlyProjects(final ReportElementTO[] children) {
		final List<ProjectTO> projects = new ArrayList<>();
		for (final ReportElementTO elem : children) {
			if (elem instanceof ProjectTO) {
				projects.add((ProjectTO) elem);
			}
		}
		return projects.toArray();
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Every element except a ReportTO reports children, so each project shows an expand
		// control until getChildren is asked and perhaps returns nothing.
		if (element instanceof ReportTO) {
			return false;
		}

		return true;
	}

	@Override
	public void dispose() {
		// NOP

	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// NOP

	}

}
