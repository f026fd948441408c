/*
 * Drives the migration wizard inside a real, non-blocking SWT dialog. The tests cover the
 * selection page's tree and its Remove button, the order of the validation messages, the
 * creation-date filter with its calendar dialog, and Finish, which schedules one migration job
 * whose results are read back from the report service. Helpers find buttons by label and write
 * page fields directly, then call updatePageCompletion or refresh so the page reacts as if the
 * user had acted. After each test the open dialogs are closed and the remembered date filter is
 * overwritten.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards;

import static de.vw.exam.client.example.MigrationExample.project;
import static de.vw.exam.client.example.MigrationExample.report;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.example.MigrationExample;
import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.reportservice.api.ReportServiceServer;
import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;
import de.vw.exam.reportservice.common.to.ReportElementTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MigrateReportsWizardTest {

  /**
   * One day in milliseconds, used to place report creation times relative to now.
   */
  private static final long DAY = 24 * 60 * 60 * 1000L;
  private final Display display = Display.getDefault();
  /**
   * Reports excluded by the date filter are drawn in this system gray, and the tree item
   * foregrounds are compared against it.
   */
  private final Color gray = display.getSystemColor(SWT.COLOR_GRAY);
  /**
   * Every dialog opened by open, so close can shut the ones still showing.
   */
  private final List<WizardDialog> dialogs = new ArrayList<>();
  private MigrateReportsWizard wizard;

  @BeforeAll
  static void startPlugin() throws Exception {
    // Starts the plugin once for the class unless another test has already started it.
    if (ReportServicePlugin.getDefault() == null)
      new ReportServicePlugin().start(null);
  }

  @AfterEach
  void close() {
    // getShell returns null once a dialog has closed, for example after Finish, so only dialogs
    // still open are closed here.
    for (WizardDialog d : dialogs)
      if (d.getShell() != null)
        d.close();
    if (wizard != null)
      wizard.getDialogSettings().put(MigrateReportsWizard.DATE_FILTER_DIALOG_SETTINGS, -1);
    // Drains pending SWT events, including queued async runnables, so nothing left over from this
    // test runs during the next.
    while (display.readAndDispatch()) {}
  }

  /**
   * Creates the wizard, initialises it with the given objects as the workbench selection, and
   * opens it; the first page is the one every test inspects.
   */
  private MigrateReportsWizardPage open(Object... selection) throws Exception {
    wizard = (MigrateReportsWizard)MigrationExample.create("wizard");
    wizard.init(null, new StructuredSelection(selection));
    WizardDialog d = new WizardDialog(null, wizard);
    dialogs.add(d);
    // Without this, open would run the event loop until the dialog closed and the test would hang.
    d.setBlockOnOpen(false);
    d.open();
    return (MigrateReportsWizardPage)wizard.getPages()[0];
  }

  private static void press(Control c, String text) {
    // Searches the control tree depth first and fires a Selection event at the first button with
    // exactly this label; get throws if there is none, which fails the test.
    Stream.of(c).flatMap(MigrateReportsWizardTest::all).filter(b -> b instanceof Button && text.equals(((Button)b).getText()))
        .findFirst().get().notifyListeners(SWT.Selection, new Event());
  }

  private static Stream<Control> all(Control c) {
    // Flattens a control and all of its descendants into one stream, each parent before its
    // children.
    return c instanceof Composite ? Stream.concat(Stream.of(c), Stream.of(((Composite)c).getChildren()).flatMap(MigrateReportsWizardTest::all)) : Stream.of(c);
  }

  private static List<String> texts(TreeItem[] items) {
    return Stream.of(items).map(TreeItem::getText).toList();
  }

  private void remove(MigrateReportsWizardPage page, Object... items) {
    // Remove acts on the viewer's current selection, so the items are selected first.
    page.selectionViewer.setSelection(new StructuredSelection(items));
    press(page.getControl(), "Remove");
  }

  private void target(MigrateReportsWizardPage page, ProjectTO target, String error) {
    // Sets the target without going through the target dialog, then revalidates; the page shows no
    // error exactly when the wizard can finish.
    page.selectedProject = target;
    page.updatePageCompletion();
    assertEquals(error, page.getErrorMessage());
    assertEquals(error == null, wizard.canFinish());
  }

  @Test
  void pageShowsSelectedTreeWithoutDuplicatesAndRemovesItems() throws Exception {
    long now = System.currentTimeMillis();
    Report top = report("top", now, false);
    Project prj = project("prj", report("nested", now, false));
    prj.getChildren().add(project("sub", report("deep", now, false)));
    MigrateReportsWizardPage page = open(prj, top, top);
    assertEquals("de.vw.exam.client.assistance.help.MigrateReportsWizard", page.getHelp());
    page.selectionViewer.expandAll();
    TreeItem[] items = page.selectionViewer.getTree().getItems();
    assertEquals(List.of("prj", "top"), texts(items));
    assertEquals(List.of("sub", "nested"), texts(items[0].getItems()));
    assertEquals(List.of("deep"), texts(items[0].getItem(0).getItems()));

    // Removes deep (inside sub), nested (inside prj) and top in one action, leaving prj with an
    // empty sub.
    remove(page, items[0].getItem(0).getItem(0).getData(), items[0].getItem(1).getData(), items[1].getData());
    items = page.selectionViewer.getTree().getItems();
    assertEquals(List.of("prj"), texts(items));
    assertEquals(List.of("sub"), texts(items[0].getItems()));
    assertEquals(0, items[0].getItem(0).getItemCount());
    // Only prj remains at the top level, while sub is still beneath it, so getSelectedItems counts
    // top-level entries only.
    assertEquals(1, page.getSelectedItems().size());
  }

  @Test
  void validationShowsOneMessageAtATimeInOrder() throws Exception {
    long now = System.currentTimeMillis();
    // As used here, element 0 is a main project, element 1 an acceptable writable target and
    // element 2 a read-only project.
    ProjectTO[] server = MigrationExample.fillReportService();
    MigrateReportsWizardPage page = open(project("p", report("n", now, false)), report("r", now, false));
    assertEquals("Please select a target Project!", page.getErrorMessage());
    ProjectTO lockedMain = new ProjectTO();
    lockedMain.setType(ReportElementKind.MAIN_PROJECT);
    lockedMain.setWritable(false);
    // lockedMain is both a main project and read-only; the read-only message wins, so that check
    // comes before the main-project rule.
    target(page, lockedMain, "Selected target Project is Read-Only");
    target(page, server[2], "Selected target Project is Read-Only");
    target(page, server[0], "Reports cannot be created in Main Projects directly. Please select a different Target Project");
    target(page, server[1], null);

    // Removing the loose report r makes the main project acceptable, so the main-project message
    // arises only while a report sits at the top level of the selection.
    remove(page, page.getSelectedItems().get(1));
    target(page, server[0], null);
    remove(page, page.getSelectedItems().get(0));
    // With nothing selected, the empty-selection message comes before every target check, even
    // when no target is set.
    target(page, server[0], "Please select at least one Item!");
    target(page, null, "Please select at least one Item!");
  }

  @Test
  void dateFilterGraysReportsCreatedUpToTheEndOfTheChosenDay() throws Exception {
    Calendar day = Calendar.getInstance();
    // clear zeroes every field, so seconds and milliseconds are not carried over from the current
    // time.
    day.clear();
    day.set(2021, Calendar.JUNE, 10, 14, 0);
    Date afternoon = day.getTime();
    day.set(2021, Calendar.JUNE, 11, 0, 0);
    // old is created at 14:00 on the chosen day and new at midnight starting the next day, on
    // either side of the filter's end.
    MigrateReportsWizardPage page = open(project("p", report("old", afternoon.getTime(), false),
        report("new", day.getTimeInMillis(), false)));
    page.selectionViewer.expandAll();
    // A set date is preselected in the calendar; pressing OK keeps that day.
    page.startDate = afternoon;
    // The calendar dialog blocks when it opens on MouseUp, so its default button is pressed from
    // an async runnable that runs inside that dialog's event loop.
    display.asyncExec(() -> {
      for (Shell s : display.getShells())
        if ("Select Date".equals(s.getText()))
          s.getDefaultButton().notifyListeners(SWT.Selection, new Event());
    });
    page.startDateTextfield.notifyListeners(SWT.MouseUp, new Event());
    // The filter reaches the last second of the chosen day: 14:00 becomes 23:59:59, with
    // milliseconds zero, so old is excluded and new at 00:00 next day is not.
    day.set(2021, Calendar.JUNE, 10, 23, 59, 59);
    assertEquals(day.getTime(), page.getDateFilter());
    // The text field shows the day in day.month.year form.
    assertEquals("10.06.2021", page.startDateTextfield.getText());
    TreeItem[] items = page.selectionViewer.getTree().getItem(0).getItems();
    assertEquals(gray, items[0].getForeground(0));
    assertNotEquals(gray, items[1].getForeground(0));
    // repaints reuse one gray icon, which goes with the page
    Image grayIcon = items[0].getImage();
    page.selectionViewer.refresh();
    // A refresh reuses the same gray Image instance; the page owns it, and it is disposed when the
    // dialog closes, as checked at the end.
    assertSame(grayIcon, page.selectionViewer.getTree().getItem(0).getItem(0).getImage());

    // Clear Date removes the filter, empties the text field and restores the normal colour.
    press(page.getControl(), "Clear Date");
    assertNull(page.getDateFilter());
    assertEquals("", page.startDateTextfield.getText());
    assertNotEquals(gray, page.selectionViewer.getTree().getItem(0).getItem(0).getForeground(0));
    dialogs.get(0).close();
    assertTrue(grayIcon.isDisposed());
  }

  @Test
  void finishMigratesEachReportOnceWithoutOlderOnesAndRemembersTheDay() throws Exception {
    long now = System.currentTimeMillis();
    Report fresh = report("fresh", now, false);
    // old is ten days back, and the filter starts one day back, so only fresh passes.
    Report old = report("old", now - 10 * DAY, false);
    ProjectTO target = MigrationExample.fillReportService()[1];
    // fresh is selected both inside Finished and on its own, yet the server ends up with only one
    // copy, inside Finished.
    MigrateReportsWizardPage page = open(project("Finished", fresh, old), fresh);
    page.selectedProject = target;
    page.updatePageCompletion();
    page.startDate = new Date(now - DAY);
    // Writing startDate directly bypasses the date dialog, so the label provider's filter value is
    // updated separately and the viewer repainted.
    page.viewerLProvider.updateDateFilterValue(page.startDate);
    page.selectionViewer.refresh();

    List<Job> jobs = new ArrayList<>();
    // Collects every MigrateReportJob as it is scheduled; the listener is removed in finally so it
    // cannot outlive the test.
    IJobChangeListener listener = new JobChangeAdapter() {
      @Override
      public void scheduled(IJobChangeEvent event) {
        if (event.getJob() instanceof MigrateReportJob)
          jobs.add(event.getJob());
      }
    };
    Job.getJobManager().addJobChangeListener(listener);
    try {
      press(dialogs.get(0).getShell(), IDialogConstants.FINISH_LABEL);
    } finally {
      Job.getJobManager().removeJobChangeListener(listener);
    }
    // All selected reports go into a single job, which carries the migration scheduling rule.
    assertEquals(1, jobs.size());
    assertInstanceOf(MigrateReportSchedulingRule.class, jobs.get(0).getRule());
    // join waits for the upload to end before the server is queried.
    jobs.get(0).join();

    ReportServiceServer server = ReportServiceServer.getInstance();
    String user = System.getProperty("user.name");
    ReportElementTO[] created = server.getChildren(user, target.getId(), new ReportElementKind[0]);
    assertEquals(List.of("Finished"), Stream.of(created).map(ReportElementTO::getName).toList());
    ReportElementTO[] reports = server.getChildren(user, created[0].getId(), new ReportElementKind[0]);
    assertEquals(List.of("fresh"), Stream.of(reports).map(ReportElementTO::getName).toList());
    // The uploaded report is marked migrated, and the filtered-out one keeps its false flag.
    assertTrue(fresh.getProtected());
    assertEquals(false, old.getProtected());

    // A new wizard presets the remembered day, so a report created two days ago is grayed at once.
    MigrateReportsWizardPage next = open(report("older", now - 2 * DAY, false));
    assertEquals(new Date(now - DAY), next.getDateFilter());
    assertEquals(page.formatter.format(new Date(now - DAY)), next.startDateTextfield.getText());
    assertEquals(gray, next.selectionViewer.getTree().getItem(0).getForeground(0));
  }
}
