/*
 * Tests DbToXml50, which exports a data-model report to a ReportXml tree and writes binary
 * payloads through a FileHandler into a local report directory. The first test builds a report
 * with a sub-group and an admin test with subtest, history, error, attachment, measurement and
 * measure data. It checks the exported types, ISO-8601 durations, valuation mapping, where history
 * entries end up, how signals are filtered and linked, and that every file reference matches a
 * written file. The other tests check that a running report is refused before any file is written,
 * that a missing test case id becomes a marker text, and that an uploaded report's stored XML
 * names the report and its test.
 */
package de.vw.exam.client.reportservice.migration.xml;

import static de.vw.exam.client.example.MigrationExample.*;
import static de.vw.exam.client.report.datamodel.enumeration.ValuationEnum.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import de.vw.exam.client.report.datamodel.*;
import de.vw.exam.client.report.datamodel.Error;
import de.vw.exam.client.reportservice.api.ReportServiceServer;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemTransformer;
import de.vw.exam.client.reportservice.migration.upload.UploaderState;
import de.vw.exam.client.reportservice.reporttarget.FileHandler;
import de.vw.exam.reportservice.common.reportxml.model.*;
import de.vw.exam.reportservice.common.to.*;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbToXml50Test {

  /**
   * JUnit supplies a new temporary directory for each test, so file counts start from empty.
   */
  @TempDir
  Path dir;

  private FileHandler handler() throws Exception {
    FileHandler fh = new FileHandler();
    // Roots the handler in the temporary directory so that written files can be listed and
    // measured.
    fh.init(dir, "r");
    return fh;
  }

  private static long fileCount(FileHandler fh) throws Exception {
    // try-with-resources closes the directory stream that Files.list opens.
    try (Stream<Path> files = Files.list(fh.getLocalReportDir())) {
      return files.count();
    }
  }

  private static Signal signal(long id, String label) throws Exception {
    // Signal data is a Java-serialized array of two doubles.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(new double[] {1, 2});
    }
    Signal s = new Signal();
    s.setId(id);
    s.setLabel(label);
    s.setData(bytes.toByteArray());
    return s;
  }

  private static ValuationHistory history(String comment, Subtest subtest) {
    ValuationHistory h = new ValuationHistory();
    // Time zero and a change from FAIL to PASS are shared by every entry; only the comment tells
    // them apart in the assertions.
    h.setTimeLongValue(0L);
    h.setNewvaluation(PASS);
    h.setOldvaluation(FAIL);
    h.setValuationComment(comment);
    h.setSubtest(subtest);
    return h;
  }

  private static List<String> comments(List<ValuationHistoryItemXml> items) {
    return items.stream().map(ValuationHistoryItemXml::getValuationComment).toList();
  }

  @Test
  void exportsTreeTypesHistoryMeasurementsAndFiles() throws Exception {
    Report report = report("Export", 0L, false);
    // The example report's second group holds its test; the sub-group and admin test added here
    // become that group's second and third exported children.
    Grp group = report.getGrps().get(1);
    Grp sub = new Grp();
    sub.setTimeLongValue(0L);
    // An execution time of two and a half seconds is exported as PT2.5S.
    sub.setExecutionTime("00:00:02.500");
    sub.setValuation(FAIL);
    sub.setInitialValuation(PASS);
    AdminTest admin = new AdminTest();
    admin.setTimeLongValue(0L);
    admin.setValuation(FAIL);
    admin.setLogfile(gzip("admin log"));
    group.addChild(sub);
    group.addChild(admin);

    TableSubtest subtest = new TableSubtest();
    subtest.setTimeLongValue(0L);
    subtest.setValuation(ERROR);
    admin.getSubtests().add(subtest);
    // The same entry is in both the admin test's history and the subtest's; the export places it
    // only under the subtest, leaving the test with its own entry.
    ValuationHistory onSubtest = history("on subtest", subtest);
    admin.getHistory().addAll(List.of(history("on test", null), onSubtest));
    subtest.getHistory().add(onSubtest);
    Error error = new Error();
    error.setName("E1");
    error.setTimeLongValue(0L);
    admin.getErrors().add(error);
    Attachment attachment = new Attachment();
    // The exported attachment file is as long as the text given to gzip, which is checked against
    // the file reference below.
    attachment.setAttachData(gzip("attached"));
    admin.getAttachments().add(attachment);
    Measurement measurement = new Measurement();
    measurement.setName("M1");
    measurement.setTimeLongValue(0L);
    measurement.setData(gzip("mdf bytes"));
    admin.getMeasurements().add(measurement);

    Measuredata data = new Measuredata();
    data.setName("D1");
    data.setTimeLongValue(0L);
    Signal speed = signal(7, "speed");
    // xAxis is left out of the export, and speed is kept with its id 7 written as "s7".
    data.getSignals().addAll(List.of(signal(6, "xAxis"), speed));
    Signalview view = new Signalview();
    // The cursor points at speed through its view, so the export links the cursor to the same
    // SignalXml object.
    view.setSignal(speed);
    Tracecursor cursor = new Tracecursor();
    cursor.setTracesignal(view);
    cursor.setTraceCursorX(1.5);
    Measureview measureview = new Measureview();
    measureview.setTracecursor(cursor);
    data.getMeasureviews().add(measureview);
    admin.getMeasuredatas().add(data);

    FileHandler fh = handler();
    ReportXml xml = new DbToXml50(fh).export(report);

    GroupXml groupXml = xml.getGroups().get(0);
    assertEquals(1, xml.getGroups().size());
    assertEquals("PT0S", groupXml.getDuration());
    List<Object> children = groupXml.getGroupOrTestCase();
    TestXml first = (TestXml)children.get(0);
    assertEquals("Export Test", first.getName());
    assertEquals("PT1M30S", first.getDuration());
    GroupXml subXml = (GroupXml)children.get(1);
    assertEquals("PT2.5S", subXml.getDuration());
    assertEquals(ValuationXmlEnum.PASS, subXml.getInitialvaluation());

    TestXml adminXml = (TestXml)children.get(2);
    assertEquals(TestTypeXmlEnum.ADMIN_TEST, adminXml.getType());
    assertEquals(ValuationXmlEnum.FAIL, adminXml.getInitialValuation());
    assertEquals("E1", adminXml.getErrors().get(0).getName());
    assertEquals(List.of("on test"), comments(adminXml.getValuationHistoryItems()));
    SubtestXml subtestXml = adminXml.getSubtests().get(0);
    assertEquals(SubtestTypeXmlEnum.TABLE_SUBTEST, subtestXml.getType());
    assertEquals(ValuationXmlEnum.ERROR, subtestXml.getInitialValuation());
    assertEquals(List.of("on subtest"), comments(subtestXml.getValuationHistoryItems()));

    // measure data first, without "xAxis"
    List<MeasurementXml> measurements = adminXml.getMeasurements();
    assertEquals(List.of("D1", "M1"), measurements.stream().map(MeasurementXml::getName).toList());
    MeasurementXml dataXml = measurements.get(0);
    assertEquals(MeasurementTypeXmlEnum.MDF_4, dataXml.getType());
    assertEquals(List.of("s7"), dataXml.getSignals().stream().map(SignalXml::getId).toList());
    assertSame(dataXml.getSignals().get(0), dataXml.getMeasureviews().get(0).getTraceCursor().getSignalRef());

    // There are six references: the report log, the two test logs, the attachment, the measure
    // data and the measurement. Each size equals the file on disk, and the file count equals the
    // number of references, so nothing else is written.
    List<FileRefXml> refs = List.of(xml.getLogFile(), first.getLogFile(), adminXml.getLogFile(),
        adminXml.getAttachments().get(0).getFileRef(), dataXml.getFileRef(), measurements.get(1).getFileRef());
    for (FileRefXml ref : refs)
      assertEquals(Files.size(fh.getLocalReportDir().resolve(ref.getFileKey())), ref.getFileSize());
    assertEquals("attached".length(), refs.get(3).getFileSize());
    assertEquals(refs.size(), fileCount(fh));
  }

  @Test
  void refusesRunningReportAndMarksMissingTestCaseId() throws Exception {
    FileHandler fh = handler();
    Report running = report("Running", 0L, false);
    running.setIsRunning(true);
    // A running report raises IllegalStateException and leaves the directory empty.
    assertThrows(IllegalStateException.class, () -> new DbToXml50(fh).export(running));
    assertEquals(0, fileCount(fh));

    Report report = report("No Id", 0L, false);
    ((de.vw.exam.client.report.datamodel.Test)report.getGrps().get(1).getChildrenInOrder().get(0)).setTestCaseId(null);
    TestXml test = (TestXml)new DbToXml50(fh).export(report).getGroups().get(0).getGroupOrTestCase().get(0);
    // A missing id is written as a fixed marker text instead of being left empty.
    assertEquals("missing required value", test.getTestCaseId());
  }

  @Test
  void uploadedXmlNamesReportAndTest() throws Exception {
    // The nanoTime suffix ties the stored XML to this run's report through its name.
    String name = "Upload " + System.nanoTime();
    Report report = report(name, System.currentTimeMillis(), false);
    ProjectTO target = fillReportService()[1];
    List<SelectedItem> items = List.of(SelectedItemTransformer.transformReport(report));
    UploaderState state = new UploaderState(SubMonitor.convert(new NullProgressMonitor()), items);
    state.prepareProjectHierarchy(items, target);
    IStatus status = state.uploadAllReports();
    // If the upload failed, the first child message is shown as the failure text.
    assertEquals(IStatus.INFO, status.getSeverity(), status.getChildren()[0].getMessage());

    ReportServiceServer server = ReportServiceServer.getInstance();
    ReportElementTO[] reports = server.getChildren(System.getProperty("user.name"), target.getId(),
        new ReportElementKind[] {ReportElementKind.REPORT});
    assertEquals(1, reports.length);
    Path stored = server.getReportDir(reports[0].getId());
    // The stored file is named after its directory plus .xml; XmlMapper reads it as a tree, so
    // element paths can be checked without the model classes.
    JsonNode root = new XmlMapper().readTree(stored.resolve(stored.getFileName() + ".xml").toFile());
    assertEquals(name, root.get("name").asText());
    // The test case sits in a group nested inside a group, and its name is the report name
    // followed by " Test".
    assertEquals(name + " Test", root.at("/groups/groups/groupOrTestCase/groupOrTestCase/testCase/name").asText());
  }
}
