/*
 * Drives the migration of a user's selection of local projects and reports into the ReportService.
 * The constructor sizes the progress monitor from the number of unmigrated reports.
 * prepareProjectHierarchy must run next: it mirrors the selected project tree under the target
 * project, creates the missing projects and collects one ReportUploadState per unmigrated report.
 * uploadAllReports then uploads them in that order and folds every per-report status into one
 * MultiStatus, including the skip notices gathered during preparation.
 */
package de.vw.exam.client.reportservice.migration.upload;

import de.vw.exam.client.execution.testrunner.api.util.TestrunUserUtil;
import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.reportservice.api.ExamReportServiceRepo;
import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.reportservice.api.reportservice.ProjectsApi;
import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemProject;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemReport;
import de.vw.exam.client.reportservice.reporttarget.FileHandler;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;
import de.vw.exam.reportservice.common.to.ReportElementTO;
import de.vw.exam.reportservice.common.to.create.CreateProjectTO;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

public class UploaderState {

	/**
	 * Filled by prepareRecursively and consumed in order by uploadAllReports.
	 */
	private final List<ReportUploadState> reportUploadStates;
	private final int reportCount;
	private final SubMonitor mon;
	/**
	 * Holds the info statuses for reports skipped during preparation, followed by one status per
	 * collected report from uploadAllReports.
	 */
	private final List<IStatus> results;
	/**
	 * Temporary directory prefixes already handed out by this instance, used to keep each one
	 * distinct.
	 */
	private final Set<String> usedPrefixes = new HashSet<>();

	public UploaderState(SubMonitor mon, List<SelectedItem> selectedItems) {

		this.reportCount = countReports(selectedItems);
		this.reportUploadStates = new ArrayList<>(reportCount);
		this.results = new ArrayList<>();

		// One unit for the hierarchy step plus three per report, one for the upload task step and
		// two for the transfer; for example, 2 unmigrated reports give 7 units.
		int work = 3 * reportCount + 1;
		mon.setWorkRemaining(work);
		this.mon = mon;
	}

	public void prepareProjectHierarchy(List<SelectedItem> selectedItems, ProjectTO projectTO)
			throws ReportServiceException, IOException, AuthenticationException {

		mon.newChild(1).setTaskName("Creating missing Projects in ReportService");

		// Fetches the existing children of the target project so the selected top-level projects
		// can be matched by name.
		ReportElementTO[] destinationChildren = ExamReportServiceRepo.getInstance().get().reportService().projectsApi().getChildren(
				TestrunUserUtil.getExecutingUser(), projectTO.getId(),
				new ReportElementKind[0]);

		prepareRecursively(selectedItems, projectTO, destinationChildren);
	}

	private void prepareRecursively(List<SelectedItem> selectedItems, ProjectTO targetProject,
			ReportElementTO[] destinationChildren)
			throws ReportServiceException, IOException, AuthenticationException {
		String authorizingUser = TestrunUserUtil.getExecutingUser();

		for (SelectedItem selectedItem : selectedItems) {
			if (selectedItem instanceof SelectedItemProject) {
				// prepare Projects
				String name = selectedItem.getName();

				// Matching uses the same name256 form that creation uses, so a long name is
				// compared in its shortened form and a project created that way earlier is found
				// again rather than created twice.
				ProjectTO existingProject = findExistingProjectNamed(Util.name256(name), destinationChildren);
				ProjectsApi projectsApi = ExamReportServiceRepo.getInstance().get().reportService().projectsApi();

				if (existingProject == null) {
					// does not exist - create project
					CreateProjectTO createTO = new CreateProjectTO();
					createTO.setName(Util.name256(name));
					Project project = ((SelectedItemProject) selectedItem).getObject();
					createTO.setDescription(project.getDescription());
					// The new project is created under the current target project with the local
					// project's description, and it then serves as the parent for this item's
					// children.
					existingProject = projectsApi.create(authorizingUser,
							targetProject.getId(), createTO);
				}
				// now go down the list of sub-items and create those
				ReportElementTO[] existingChildren = projectsApi.getChildren(authorizingUser,
						existingProject.getId(), new ReportElementKind[0]);
				prepareRecursively(((SelectedItemProject) selectedItem).getChildren(), existingProject, existingChildren);

			} else if (selectedItem instanceof SelectedItemReport) {
				// prepare Report
				Report report = ((SelectedItemReport) selectedItem).getObject();

				// Uses the same migrated test as countReports, so the number of collected states
				// matches the work reserved in the constructor.
				if (!ReportUploadState.isReportMigrated(report)) {

					// Each report gets its own new temporary directory and file handler.
					FileHandler fh = prepareFileHandler();
					reportUploadStates.add(new ReportUploadState(targetProject.getId(), fh, report));

				} else {
					String message = "Migration of Report " + report.getName() + " skipped because it has already been migrated.";
					results.add(new Status(IStatus.INFO, ReportServicePlugin.PLUGIN_ID, message));
				}
			}
		}
	}

	private FileHandler prepareFileHandler() throws IOException {

		String prefix = getUniquePrefix();

		Path tempDir = Files.createTempDirectory(prefix);

		FileHandler fh = new FileHandler();
		fh.init(tempDir, prefix);

		return fh;
	}

	private String getUniquePrefix() {
		// The prefix is the current time in milliseconds plus the COMPUTERNAME environment
		// variable; if the set already holds it, the timestamp steps up by one until it is new,
		// e.g. two calls in millisecond 1000 give 1000_X and 1001_X.
		long timestamp = System.currentTimeMillis();
		String computername = System.getenv("COMPUTERNAME");
		String prefix = timestamp + "_" + computername;

		while (!usedPrefixes.add(prefix)) {
			timestamp++;
			prefix = timestamp + "_" + computername;
		}
		return prefix;
	}

	public MultiStatus uploadAllReports() {
		for (ReportUploadState reportState : reportUploadStates) {
			// Once the monitor is cancelled, each remaining report is recorded as a CANCEL status
			// instead of being uploaded, so every report still has a result entry.
			if (mon.isCanceled()) {
				String message = "Upload of Report " + reportState.getName() + " skipped because operation was cancelled by the user";
				results.add(new Status(IStatus.CANCEL, ReportServicePlugin.PLUGIN_ID, message));
			} else {
				results.add(reportState.uploadReport(mon));
			}
		}

		return constructResult(results);
	}

	private static MultiStatus constructResult(List<IStatus> children) {

		// Starting at INFO means an empty list or only OK statuses give an INFO result.
		int statusCode = IStatus.INFO;
		for (IStatus reportStatus : children) {
			// The highest severity wins, and CANCEL has a larger value than ERROR, so INFO, ERROR
			// and CANCEL combine to CANCEL.
			if (reportStatus.getSeverity() > statusCode) {
				statusCode = reportStatus.getSeverity();
			}
		}

		// WARNING also keeps this message, as only ERROR and CANCEL replace it.
		String message = "Migration of reports finished without errors.";

		// the cancel status is worse than the error status during
		// uploading
		if (statusCode == IStatus.ERROR) {
			message = "Migration of reports finished with errors. See nested messages for details.";
		} else if (statusCode == IStatus.CANCEL) {
			message = "Migration of reports has been cancelled. See nested messages for details.";
		}

		MultiStatus finalStatus = new MultiStatus(ReportServicePlugin.PLUGIN_ID, statusCode, message, null);

		for (IStatus reportStatus : children) {
			finalStatus.add(reportStatus);
		}
		return finalStatus;
	}

	/**
	 * Only ProjectTO elements are compared, by exact case-sensitive name; the first match wins,
	 * and null means none matched.
	 */
	private static ProjectTO findExistingProjectNamed(String name, ReportElementTO[] destinationChildren) {
		for (ReportElementTO elem : destinationChildren) {
			if (elem instanceof ProjectTO) {
				ProjectTO projectTO = (ProjectTO) elem;
				if (name.equals(projectTO.getName())) {
					return projectTO;
				}
			}
		}
		return null;
	}

	/**
	 * Recurses into projects and counts only reports not yet migrated, while projects themselves
	 * add nothing; for example, a project holding one migrated and two new reports counts 2.
	 */
	public static int countReports(List<SelectedItem> selectedItems) {
		int count = 0;
		for (SelectedItem selectedItem : selectedItems) {
			if (selectedItem instanceof SelectedItemProject) {
				count += countReports(((SelectedItemProject) selectedItem).getChildren());
			} else if (selectedItem instanceof SelectedItemReport) {
				Report report = ((SelectedItemReport) selectedItem).getObject();

				if (!ReportUploadState.isReportMigrated(report)) {
					count += 1;
				}
			}
		}
		return count;
	}

}
