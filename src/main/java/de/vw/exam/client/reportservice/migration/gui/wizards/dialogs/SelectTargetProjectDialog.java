/*
 * Shows a modal dialog in which the user picks one ReportService project as the migration target.
 * createDialogArea loads the root elements for the executing user and hands them to a tree viewer
 * backed by ReportServiceContentProvider and ReportServiceLabelProvider. okPressed accepts the
 * dialog only when exactly one project is selected and stores it, after which getResult and
 * getSelection return it. setSelection reaches into the tree viewer, so it works only once the
 * dialog area has been created.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards.dialogs;

import de.vw.exam.client.execution.testrunner.api.util.TestrunUserUtil;
import de.vw.exam.client.reportservice.api.CommunicationException;
import de.vw.exam.client.reportservice.api.ExamReportServiceRepo;
import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.reportservice.api.reportservice.ProjectsApi;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.reportservice.common.to.ProjectTO;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Dialog to select the target Project in the ReportService
 *
 */
public class SelectTargetProjectDialog extends TitleAreaDialog {

	private TreeViewer treeViewer;

	/**
	 * Set only by an accepted okPressed; stays null if the dialog is cancelled or closed.
	 */
	private ProjectTO project;

	/**
	 * The whole selection accepted together with project; null until then.
	 */
	private IStructuredSelection selection;
	private FormToolkit formToolkit;

	/**
	 * Create the dialog.
	 *
	 * @param parentShell
	 */
	public SelectTargetProjectDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Create contents of the dialog.
	 *
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The toolkit holds resources for the form widgets, so it is disposed together with the
		// parent composite.
		formToolkit = new FormToolkit(parent.getDisplay());
		parent.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				formToolkit.dispose();
			}
		});
		Form form = formToolkit.createForm(parent);
		Composite formBody = form.getBody();
		formToolkit.decorateFormHeading(form);
		formBody.setLayoutData(formBody);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		formBody.setLayout(layout);
		// list
		Section selectItemsSection = formToolkit.createSection(parent, Section.TITLE_BAR);
		selectItemsSection.setText("");

		final GridData selectItemsLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		selectItemsSection.setLayoutData(selectItemsLayoutData);

		Composite client = formToolkit.createComposite(selectItemsSection);
		client.setLayout(layout);
		selectItemsSection.setClient(client);
		treeViewer = new TreeViewer(client, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		treeViewer.setContentProvider(new ReportServiceContentProvider());
		treeViewer.setLabelProvider(new ReportServiceLabelProvider());

		try {
			ProjectsApi projectsApi = ExamReportServiceRepo.getInstance().getOrCreate().reportService().projectsApi();

			// The root children are passed through as they are; the content provider filters them
			// down to projects when the input is a ReportElementTO[].
			Object children = projectsApi.getRootChildren(TestrunUserUtil.getExecutingUser());
			treeViewer.setInput(children);
		} catch (CommunicationException | ReportServiceException | AuthenticationException | CoreException e) {
			Log.logger(this).error("Unable to read Projects from ReportService. " + e.getMessage(), e);
			// A null input makes the content provider return no elements, so the dialog opens with
			// an empty tree instead of failing.
			treeViewer.setInput(null);
		}

		treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(@NonNull DoubleClickEvent event) {
				// Double-click goes through the same check as the OK button, so double-clicking
				// anything other than a single project shows the error message and the dialog
				// stays open.
				okPressed();
			}
		});

		return formBody;
	}

	/**
	 * Uses the tree viewer, so it must be called after the dialog contents exist; before
	 * createDialogArea, treeViewer is null.
	 */
	public void setSelection(IStructuredSelection selectedProject) {
		treeViewer.setSelection(selectedProject);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(450, 500);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	public void create() {
		// The title area exists only after super.create, so title and message are set afterwards.
		super.create();
		setTitle("Select target Project");
		setMessage("Select the target Project in the ReportService", IMessageProvider.INFORMATION);
	}

	/**
	 * Configure the shell.
	 *
	 * @param newShell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Select Project");
	}

	@Override
	protected void okPressed() {
		IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();

		// Exactly one element must be selected and it must be a ProjectTO; an empty selection,
		// several elements or a non-project keep the dialog open with an error message.
		if (sel.toArray().length == 1 && (sel.getFirstElement() instanceof ProjectTO)) {
			project = (ProjectTO) sel.getFirstElement();
			selection = sel;
			super.okPressed();
		} else {
			setErrorMessage("Please select a target Project");
		}
	}

	/**
	 * Return the Project selected by the user.
	 *
	 * @return the Project
	 */
	public ProjectTO getResult() {
		// Null unless the dialog was closed through a valid OK.
		return project;
	}

	/**
	 *
	 * @return Selection of the treeViewer
	 */
	public IStructuredSelection getSelection() {
		return selection;
	}
}
