// The example start: does the host client's part for the plug-in (a report browser on sample data).
package de.vw.exam.client.example;

import de.vw.exam.client.report.common.lazyloading.LazyLoadingContentProvider;
import de.vw.exam.client.report.datamodel.Grp;
import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.report.datamodel.Test;
import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.project.IReportProject;
import de.vw.exam.client.report.datamodel.project.ReportProject;
import de.vw.exam.client.report.datamodel.project.ReportProjectRootHelper;
import de.vw.exam.client.report.manager.view.RefreshReportModelBrowserView;
import de.vw.exam.client.reportservice.api.ReportServiceServer;
import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.client.reportservice.migration.gui.ConstantsGUI;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.reportservice.common.to.ProjectTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import javax.sql.rowset.serial.SerialBlob;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.ISources;
import org.w3c.dom.Element;

public class MigrationExample {

  private static final long DAY = 24 * 60 * 60 * 1000L;
  private static final AtomicLong IDS = new AtomicLong(100);

  public static void main(String[] args) throws Exception {
    Display display = new Display();
    ReportServicePlugin plugin = new ReportServicePlugin();
    plugin.start(null);
    try {
      fillLocalReports();
      fillReportService();
      Shell shell = openBrowser(display);
      while (!shell.isDisposed()) {
        if (!display.readAndDispatch())
          display.sleep();
      }
    } finally {
      plugin.stop(null);
      display.dispose();
    }
  }

  /** A report project with a project, a sub-project and three reports, one already migrated. */
  public static ReportProject fillLocalReports() throws Exception {
    long now = System.currentTimeMillis();
    Project nightly = project("Nightly Runs", report("Door Control 3", now - DAY / 2, false));
    Project vehicle = project("Vehicle Tests", report("Door Control 1", now - 10 * DAY, false),
        report("Door Control 2", now - 5 * DAY, true));
    vehicle.getChildren().add(nightly);
    ReportProject reportProject = new ReportProject("Local Reports");
    reportProject.getProjects().add(vehicle);
    ReportProjectRootHelper.getInstance().getRoot().add(reportProject);
    return reportProject;
  }

  /** A main project, a writable project under it and a read-only project; returns all three. */
  public static ProjectTO[] fillReportService() throws Exception {
    ReportServiceServer server = ReportServiceServer.getInstance();
    String user = System.getProperty("user.name");
    ProjectTO main = server.createProject(user, null, "Powertrain", "Main project");
    ProjectTO target = server.createProject(user, main.getId(), "Migrated Reports", "Writable project");
    ProjectTO archive = server.createProject(user, main.getId(), "Archive", "Read-only project");
    archive.setWritable(false);
    return new ProjectTO[] {main, target, archive};
  }

  public static Project project(String name, Report... reports) {
    Project project = new Project();
    project.setId(IDS.incrementAndGet());
    project.setName(name);
    project.setDescription("Reports of " + name);
    for (Report report : reports)
      project.addReport(report);
    return project;
  }

  /** A finished report whose root group holds one test; report and test carry a gzipped log. */
  public static Report report(String name, long time, boolean migrated) throws SQLException, IOException {
    Test test = new Test();
    test.setId(IDS.incrementAndGet());
    test.setName(name + " Test");
    test.setTestCaseId("TC-" + test.getId());
    test.setTimeLongValue(time);
    test.setExecutionTime("00:01:30.000");
    test.setValuation(ValuationEnum.PASS);
    test.setLogfile(gzip("log of " + test.getName()));
    Grp root = new Grp();
    root.setId(IDS.incrementAndGet());
    root.setName("Root");
    root.setTimeLongValue(time);
    root.setValuation(ValuationEnum.PASS);
    Grp group = new Grp();
    group.setId(IDS.incrementAndGet());
    group.setName("Group");
    group.setTimeLongValue(time);
    group.setValuation(ValuationEnum.PASS);
    group.addChild(test);
    root.addChild(group);
    Report report = new Report();
    report.setId(IDS.incrementAndGet());
    report.setName(name);
    report.setUuid("uuid-" + report.getId());
    report.setTimeLongValue(time);
    report.setValuation(ValuationEnum.PASS);
    report.setIsRunning(false);
    report.setProtected(migrated);
    report.setLogfile(gzip("log of " + name));
    report.getGrps().add(root);
    report.getGrps().add(group);
    return report;
  }

  public static Blob gzip(String text) throws SQLException, IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
    return new SerialBlob(bytes.toByteArray());
  }

  /** Creates what plugin.xml registers under the given element (wizard, handler, decorator). */
  public static Object create(String element) throws Exception {
    Element e = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(MigrationExample.class.getResourceAsStream("/plugin.xml")).getElementsByTagName(element).item(0);
    // Only the class attribute is read, from the first element with that tag, and the class is
    // built with its no-argument constructor; the Eclipse extension registry would also call
    // setInitializationData on a class that implements IExecutableExtension, which does not happen
    // here.
    return Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
  }

  /** Runs the handler as the host's command service does, with the selection in its context. */
  public static Object execute(IHandler handler, IStructuredSelection selection) throws Exception {
    // Only the current selection is put into this context and the command passed to ExecutionEvent
    // is null, whereas the Eclipse handler service passes the command and its full current state
    // (active shell, active part and so on), so a handler looking up any variable other than the
    // selection finds nothing here.
    EvaluationContext context = new EvaluationContext(null, new Object());
    context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, selection);
    return handler.execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));
  }

  private static Shell openBrowser(Display display) throws Exception {
    Shell shell = new Shell(display);
    shell.setText("Report Browser");
    shell.setLayout(new GridLayout(2, true));
    TreeViewer viewer = new TreeViewer(shell, SWT.MULTI | SWT.BORDER);
    viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
    viewer.setContentProvider(new LazyLoadingContentProvider());
    viewer.setLabelProvider(new BrowserLabelProvider((ILightweightLabelDecorator)create("decorator")));
    viewer.setInput(ReportProjectRootHelper.getInstance().getRoot());
    viewer.expandAll();
    RefreshReportModelBrowserView.setViewer(viewer);

    Button migrate = new Button(shell, SWT.PUSH);
    migrate.setText("Migrate Reports to Report Service...");
    migrate.addListener(SWT.Selection, e -> run(shell, () -> {
      IExportWizard wizard = (IExportWizard)create("wizard");
      // The workbench argument is null here, whereas the Eclipse export wizard hands the running
      // workbench to init.
      wizard.init(null, (IStructuredSelection)viewer.getSelection());
      new WizardDialog(shell, wizard).open();
    }));
    Button reset = new Button(shell, SWT.PUSH);
    reset.setText("Reset Migrated Flag");
    reset.addListener(SWT.Selection,
        e -> run(shell, () -> execute((IHandler)create("handler"), (IStructuredSelection)viewer.getSelection())));
    shell.setSize(520, 420);
    shell.open();
    return shell;
  }

  private interface Action {
    void run() throws Exception;
  }

  private static void run(Shell shell, Action action) {
    try {
      action.run();
    } catch (Exception e) {
      Log.logger(MigrationExample.class).error(e.getMessage(), e);
      MessageDialog.openError(shell, "Report Browser", String.valueOf(e.getMessage()));
    }
  }

  /** Labels of the browser; reports get the overlay that the registered decorator adds. */
  public static class BrowserLabelProvider extends LabelProvider {

    private final ILightweightLabelDecorator decorator;
    private Image decorated;

    public BrowserLabelProvider(ILightweightLabelDecorator decorator) {
      this.decorator = decorator;
    }

    @Override
    public String getText(Object element) {
      if (element instanceof Report)
        return ((Report)element).getName();
      if (element instanceof Project)
        return ((Project)element).getName();
      return ((IReportProject)element).getName();
    }

    @Override
    public Image getImage(Object element) {
      if (!(element instanceof Report))
        return ConstantsGUI.PROJECT_IMAGE;
      Decoration decoration = new Decoration();
      decorator.decorate(element, decoration);
      if (decoration.overlay == null)
        return ConstantsGUI.REPORT_IMAGE;
      if (decorated == null)
        decorated = new DecorationOverlayIcon(ConstantsGUI.REPORT_IMAGE, decoration.overlay, decoration.quadrant)
            .createImage();
      return decorated;
    }
  }

  /** Collects the overlay a lightweight decorator adds. */
  public static class Decoration implements IDecoration {

    public ImageDescriptor overlay;
    public int quadrant = -1;

    @Override
    public void addOverlay(ImageDescriptor image) {
      addOverlay(image, BOTTOM_RIGHT);
    }

    @Override
    public void addOverlay(ImageDescriptor image, int position) {
      overlay = image;
      quadrant = position;
    }

    /**
     * Prefixes, suffixes, colours and fonts are dropped, and a second overlay replaces the first
     * whatever its quadrant, so the browser shows at most one overlay and no other decoration.
     */
    @Override
    public void addPrefix(String prefix) {
    }

    @Override
    public void addSuffix(String suffix) {
    }

    @Override
    public void setForegroundColor(Color color) {
    }

    @Override
    public void setBackgroundColor(Color color) {
    }

    @Override
    public void setFont(Font font) {
    }

    @Override
    public IDecorationContext getDecorationContext() {
      return DecorationContext.DEFAULT_CONTEXT;
    }
  }
}
