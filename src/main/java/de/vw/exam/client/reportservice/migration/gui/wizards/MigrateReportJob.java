/*
 * Runs a background job that uploads a tree of selected items to the report service under a target
 * project. It counts the reports for its title, lets UploaderState build the project hierarchy and
 * upload the reports, and logs the resulting status. It then refreshes the report browser.
 * Failures are logged, and the job still returns OK.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards;

import de.vw.exam.client.report.manager.view.RefreshReportModelBrowserView;
import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.client.reportservice.migration.upload.UploaderState;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.reportservice.common.to.ProjectTO;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.progress.IProgressConstants;

public class MigrateReportJob extends Job {

  private final List<SelectedItem> selectedItems;

  private final ProjectTO projectTO;

  public MigrateReportJob(List<SelectedItem> selectedItems, ProjectTO projectTO) {
    // The report count for the name is taken when the job is built, so the item list should
    // already be pruned at that point.
    super("Export "+UploaderState.countReports(selectedItems)+" Reports to Report Service.");
    this.selectedItems = selectedItems;
    this.projectTO = projectTO;
    setProperty(IProgressConstants.ICON_PROPERTY,
        ImageHelper.getImageDescriptor(new ExamImageDescriptor(ReportServicePlugin.PLUGIN_ID, "icons/export_xml_50.png")));
  }

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    // A null or empty list returns at once, with no progress work and no view refresh.
    if ((selectedItems == null) || selectedItems.isEmpty())
      return Status.OK_STATUS;
    int reportCount = UploaderState.countReports(selectedItems);
    // The monitor gets one unit of work, and the resulting SubMonitor is handed to UploaderState.
    SubMonitor mon = SubMonitor.convert(monitor, "Exporting "+reportCount+" Reports to ReportService", 1);
    try {
      UploaderState upState = new UploaderState(mon, selectedItems);
      upState.prepareProjectHierarchy(selectedItems, projectTO);
      IStatus status = upState.uploadAllReports();
      Log.logger(this).log(status);
    } catch (ReportServiceException | RuntimeException | IOException | AuthenticationException e) {
      Log.logger(this).error("Unable to migrate Reports. "+e.getMessage(), e);
    } finally {
      monitor.done();
    }
    // The refresh runs after success and after a logged failure alike.
    RefreshReportModelBrowserView.refresh();
    return Status.OK_STATUS;
  }

}
