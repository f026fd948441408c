/*
 * Runs the upload step without the wizard. migrate builds an UploaderState over the selected
 * items, prepares the project hierarchy under the target and then uploads, returning a MultiStatus
 * with one child message per report. The tests check that a selected project is created once and
 * later found again by name, that already migrated reports are skipped, and that a successful
 * upload sets the protected flag and leaves a stored report directory. A read-only target fails
 * every report and changes no flags.
 */
package de.vw.exam.client.reportservice.migration.upload;

import static de.vw.exam.client.example.MigrationExample.fillReportService;
import static de.vw.exam.client.example.MigrationExample.project;
import static de.vw.exam.client.example.MigrationExample.report;
import static de.vw.exam.client.reportservice.migration.gui.data.SelectedItemTransformer.transformProject;
import static de.vw.exam.client.reportservice.migration.gui.data.SelectedItemTransformer.transformReport;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.reportservice.api.ReportServiceServer;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;
import de.vw.exam.reportservice.common.to.ReportElementTO;
import java.nio.file.Files;
import java.util.List;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.junit.jupiter.api.Test;

class UploaderStateTest {

  private static MultiStatus migrate(ProjectTO target, SelectedItem... selected) throws Exception {
    List<SelectedItem> items = List.of(selected);
    // The same item list feeds both the progress monitor setup and the hierarchy; the hierarchy is
    // prepared before anything is uploaded.
    UploaderState st = new UploaderState(SubMonitor.convert(new NullProgressMonitor()), items);
    st.prepareProjectHierarchy(items, target);
    return st.uploadAllReports();
  }

  private static ReportElementTO[] children(ProjectTO p) throws Exception {
    // Children are looked up as the current operating-system user with no kind filter, so projects
    // and reports are both returned.
    return ReportServiceServer.getInstance().getChildren(System.getProperty("user.name"), p.getId(),
        new ReportElementKind[0]);
  }

  private static void assertChild(MultiStatus s, int i, int severity, String message) {
    IStatus c = s.getChildren()[i];
    assertEquals(severity, c.getSeverity());
    // Only the start of a message is compared because messages may carry further text; the full
    // text is shown when the check fails.
    assertTrue(c.getMessage().startsWith(message), c.getMessage());
  }

  @Test
  void projectIsCreatedOnceAndOnlyUnmigratedReportsAreUploaded() throws Exception {
    ProjectTO target = fillReportService()[1];
    Report fresh = report("Fresh", 1_000_000L, false);
    // done is already protected, so it must be skipped and not uploaded.
    Report done = report("Done", 2_000_000L, true);

    MultiStatus s = migrate(target, transformProject(project("Bench", fresh, done)));
    // With every child at INFO, the overall severity is INFO as well.
    assertEquals(IStatus.INFO, s.getSeverity());
    assertEquals(2, s.getChildren().length);
    // The skip for Done is listed before the success for Fresh, although Fresh comes first in the
    // project.
    assertChild(s, 0, IStatus.INFO, "Migration of Report Done skipped");
    assertChild(s, 1, IStatus.INFO, "Migration of Report Fresh successful");
    assertEquals(Boolean.TRUE, fresh.getProtected());
    assertEquals(1, children(target).length);
    ProjectTO bench = (ProjectTO)children(target)[0];
    assertEquals("Bench", bench.getName());
    // A created project's description is "Reports of " followed by its name.
    assertEquals("Reports of Bench", bench.getDescription());
    ReportElementTO[] uploaded = children(bench);
    assertEquals(1, uploaded.length);
    assertEquals("Fresh", uploaded[0].getName());
    assertTrue(Files.isDirectory(ReportServiceServer.getInstance().getReportDir(uploaded[0].getId())));

    // second run: the project is found by name and both reports are skipped
    s = migrate(target, transformProject(project("Bench", fresh, done)));
    assertEquals(2, s.getChildren().length);
    assertChild(s, 0, IStatus.INFO, "Migration of Report Fresh skipped");
    assertChild(s, 1, IStatus.INFO, "Migration of Report Done skipped");
    // The existing Bench project is reused, with no second project and no second copy of Fresh.
    assertSame(bench, children(target)[0]);
    assertEquals(1, children(target).length);
    assertEquals(1, children(bench).length);
  }

  @Test
  void uploadIntoReadOnlyProjectFailsForEachReport() throws Exception {
    ProjectTO readOnly = fillReportService()[2];
    Report a = report("Alpha", 1_000_000L, false);
    Report b = report("Beta", 2_000_000L, false);

    // Loose reports go straight into the target project, and each fails on its own there.
    MultiStatus s = migrate(readOnly, transformReport(a), transformReport(b));
    assertEquals(IStatus.ERROR, s.getSeverity());
    // One failure raises the overall severity to ERROR, and the summary message says the migration
    // ended with errors.
    assertTrue(s.getMessage().contains("with errors"), s.getMessage());
    assertEquals(2, s.getChildren().length);
    assertChild(s, 0, IStatus.ERROR, "Migration of Report Alpha failed.");
    assertChild(s, 1, IStatus.ERROR, "Migration of Report Beta failed.");
    // Failed uploads leave the protected flags false.
    assertFalse(a.getProtected());
    assertFalse(b.getProtected());
    assertEquals(0, children(readOnly).length);
  }
}
