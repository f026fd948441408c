/*
 * Provides an export wizard that collects projects and reports on a single page and, on finish,
 * prunes the item tree and hands it to a background migration job. Pruning first drops any item
 * whose id already appeared earlier in a depth-first walk, then drops reports older than an
 * optional date filter. All migration jobs use a scheduling rule that conflicts with itself, so
 * two migrations never run at once. Dialog settings live in a named section of the plugin's
 * settings, which is created on first use.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards;

import de.vw.exam.client.report.manager.wizard.AbstractReportmanagerWizard;
import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemProject;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemReport;
import de.vw.exam.client.reportservice.migration.upload.UploaderState;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

@SuppressWarnings("restriction")
public class MigrateReportsWizard
extends AbstractReportmanagerWizard
implements IExportWizard  {


  /**
   * This is the section name in the plugin's dialog settings, and the date filter key is derived
   * from it.
   */
  private static final String MIGRATE_REPORT_SECTION = "Migrate2ReportServiceWizard"; //$NON-NLS-1$

  public static final String DATE_FILTER_DIALOG_SETTINGS =
    MIGRATE_REPORT_SECTION+".filter.date"; //$NON-NLS-1$

  private IStructuredSelection selection;

  private MigrateReportsWizardPage page;

  /**
   * Create a new wizard to export many different reports at the same time.
   */
  public MigrateReportsWizard() {
    super();
    setWindowTitle("Migrate Reports to Report Service");
    // This requires the plugin to be started, because getDefault returns null otherwise.
    IDialogSettings workbenchSettings = ReportServicePlugin.getDefault().getDialogSettings();
    IDialogSettings section = workbenchSettings.getSection(MIGRATE_REPORT_SECTION);
    if (section == null) {
      section = workbenchSettings.addNewSection(MIGRATE_REPORT_SECTION);
    }
    setDialogSettings(section);
  }


  @Override
  public void addPages() {
    // init must set the selection before the pages are added, because the page is built from it.
    page = new MigrateReportsWizardPage(selection);
    page.setHelp(helpID);
    addPage(page);
    super.addPages();
  }

  /**
   * Starts the migration job.
   */
  @Override
  public boolean performFinish() {
    // Save all widget values.
    page.saveWidgetValues();

    // get selections
    List<SelectedItem> reports = page.getSelectedItems();
    // Duplicates are removed before date filtering, so the logged report count and the filter see
    // each id only once.
    removeDuplicates(reports, new HashSet<Long>());
    Date dateFilter = page.getDateFilter();
    if (dateFilter != null) {
      int reportCount = UploaderState.countReports(reports);
      // For example, with a filter time of 1000 and reports timed 900, 1000 and 1200, only the
      // report at 900 is removed, because the comparison is strictly less than.
      int filtered = filter(reports, dateFilter.getTime());
      if (filtered>0)
        Log.logger(this).info("Removed "+filtered+" of "+reportCount+" Reports from the migration list by applying the configured date filter.");
    }

    MigrateReportJob job = new MigrateReportJob(reports, page.getTargetProject());
    job.setUser(true);
    job.setRule(new MigrateReportSchedulingRule());
    job.schedule();

    return true;
  }

  /**
   * Removes reports whose time lies before dateFilter, descending into project children, and
   * returns how many were removed. Project nodes are never removed, even when they end up empty.
   */
  private int filter(List<SelectedItem> items, long dateFilter) {
    int filtered = 0;
    Iterator<SelectedItem> it = items.iterator();
    while (it.hasNext()) {
      SelectedItem item = it.next();
      if (item instanceof SelectedItemProject) {
        filtered += filter(((SelectedItemProject) item).getChildren(), dateFilter);
      } else if (item instanceof SelectedItemReport) {
        // The transformer gives a report with no stored time the current time, so such reports
        // normally pass the filter.
        if (((SelectedItemReport) item).getTimeLongValue() < dateFilter) {
          it.remove();
          filtered++;
        }
      }
    }
    return filtered;
  }

  private void removeDuplicates(List<SelectedItem> items, Set<Long> visitedIds) {
    Iterator<SelectedItem> it = items.iterator();
    while (it.hasNext()) {
      SelectedItem item = it.next();
      // Ids are shared across the whole walk. For example, with A(1) containing R(5) followed by
      // B(2) containing R(5), the second R(5) is removed. A removed project takes its sub-tree
      // with it, and that sub-tree is not visited.
      if (!visitedIds.add(item.getId())) {
        Log.logger(this)
          .info("Removed duplicate item '"+item.getName()+"' (id "+item.getId()+") including sub-tree from the list of exported items.");
        it.remove();
      } else if (item instanceof SelectedItemProject) {
        SelectedItemProject selectedProject = (SelectedItemProject) item;
        removeDuplicates(selectedProject.getChildren(), visitedIds);
      }
    }
  }

  @Override
  public void init(IWorkbench workbench, IStructuredSelection sel) {
    this.selection = sel;
    // An empty launch selection is replaced by the one getWindowSelection returns.
    if (sel.isEmpty())
      this.selection = getWindowSelection();

    // helpID is set here, before addPages and createPageControls read it.
    helpID = "de.vw.exam.client.assistance.help."+getClass().getSimpleName();
  }

  @Override
  public void createPageControls(Composite pageContainer) {
    super.createPageControls(pageContainer);
    // Binds the same help id to the whole dialog shell, in addition to the page help set in
    // addPages.
    RCPTools.setExamHelp(getContainer().getShell(), helpID);
  }

}
