/*
 * Migrates one local report to the ReportService under a given target project. uploadReport
 * exports the report's database content to report XML and writes it into the file handler's local
 * report directory. It then transfers that data to the target project and flags the report as
 * protected, which isReportMigrated reads back so the report is skipped next time. Every outcome
 * is returned as an IStatus rather than thrown, and the local report data is deleted whatever the
 * outcome.
 */
package de.vw.exam.client.reportservice.migration.upload;

import de.vw.exam.client.execution.testrunner.api.util.TestrunUserUtil;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.client.reportservice.migration.xml.DbToXml50;
import de.vw.exam.client.reportservice.reporttarget.FileHandler;
import de.vw.exam.client.reportservice.reporttarget.localreport.LocalReportJson;
import de.vw.exam.client.reportservice.reporttarget.localreport.LocalReportTransfer;
import de.vw.exam.client.utilities.hibernate.DbSession;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.reportservice.common.reportxml.control.ReportXmlWriter;
import de.vw.exam.reportservice.common.reportxml.model.ReportXml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * The states for uploading a Report
 */
public class ReportUploadState {
	private final Long targetProjectId;
	private final Report report;
	private final FileHandler fileHandler;

	public ReportUploadState(Long targetProjectId, FileHandler fileHandler, Report report) {
		super();

		this.targetProjectId = targetProjectId;
		this.fileHandler = fileHandler;
		this.report = report;
	}

	/**
	 * Uploads a report to the reportservice
	 *
	 * @param mon
	 * @return the status of the upload
	 */
	public IStatus uploadReport(SubMonitor mon) {

		Path localReportDir = fileHandler.getLocalReportDir();

		// The local directory name doubles as the report name and the XML file's base name; for
		// example, a directory 1700_PC gives 1700_PC.xml inside it.
		String reportName = localReportDir.getFileName().toString();

		LocalReportJson json = new LocalReportJson();
		json.setName(reportName);
		// The parent directory is the base handed to both the transfer and the final delete.
		Path baseDir = fileHandler.getLocalReportDir().getParent();

		try {

			// Uses one of the three work units that UploaderState reserves per report; the
			// transfer below takes the other two.
			mon.newChild(1).setTaskName("Transfer Report " + getName() + " to ReportService");
			// 1. load data from db
			ReportXml reportXml = loadFromDb();

			// 2. create xml file
			Path xmlPath = localReportDir.resolve(reportName + ".xml");
			ReportXmlWriter writer = new ReportXmlWriter(Files.newOutputStream(xmlPath), reportXml);
			writer.writeReportXml();

			// 3. transfer to reportService
			LocalReportTransfer transfer = new LocalReportTransfer(TestrunUserUtil.getExecutingUser(), json, baseDir, targetProjectId);
			transfer.transfer(mon.newChild(2), false);

			// 4. mark as migrated
			setReportAsMigrated();

		} catch (CancellationException e) {
			// A cancelled transfer yields CANCEL, which UploaderState ranks above ERROR when
			// combining results.
			return new Status(IStatus.CANCEL, ReportServicePlugin.PLUGIN_ID,
					"Migration of Report " + report.getName() + " has been cancelled.", e);
		} catch (ReportServiceException | SQLException | RuntimeException | AuthenticationException | CoreException | IOException | TimeoutException e) {
			// RuntimeException is caught as well, so any failure of this report becomes an ERROR
			// status and the remaining reports still get their turn.
			return new Status(IStatus.ERROR, ReportServicePlugin.PLUGIN_ID,
					"Migration of Report " + report.getName() + " failed. " + e.getMessage(), e);
		} finally {
			try {
				// Runs on success, failure and cancel alike; a failed delete is only logged and
				// does not change the returned status.
				json.delete(baseDir);
			} catch (IOException e) {
				Log.logger(this).warn("Error deleting temporary directory " + localReportDir + ". Please delete the directory manually.", e);
			}
		}

		return new Status(IStatus.INFO, ReportServicePlugin.PLUGIN_ID,
				"Migration of Report " + report.getName() + " successful.");
	}

	private ReportXml loadFromDb() throws SQLException {
		DbToXml50 dbToXml50 = new DbToXml50(fileHandler);
		return dbToXml50.export(report);
	}

	private void setReportAsMigrated() {
		// Reloads the report in a new session so the protected flag is written through that
		// session's transaction, which the finally block commits.
		DbSession session = report.getDbConnection().createSession();
		session.setAutoFlushAtCommit(true);
		session.beginTransaction();
		try {
			Report rep = report.reload(session);
			rep.setProtected(Boolean.TRUE);
		} finally {
			session.commitTransaction();
		}
	}

	public static boolean isReportMigrated(Report someReport) {
		// A null protected flag counts as not migrated.
		return Boolean.TRUE.equals(someReport.getProtected());
	}

	/**
	 *
	 * @return The name of the report this state is for
	 */
	public String getName() {
		return report.getName();
	}

}
