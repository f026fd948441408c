/*
 * Builds the wizard page where the user gathers reports and projects to migrate, picks a target
 * project and can set a creation-date filter. Items from the workbench selection or from the Add
 * dialog become SelectedItem objects in selItems. That list is also the tree viewer's input, so
 * each change to it is followed by a viewer refresh. The filter date is kept in startDate and
 * pushed into the label provider, which grays older reports. After each change to the items or the
 * target, updatePageCompletion re-runs the checks that enable Finish and set the error message.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards;

import de.vw.exam.client.common.ui.dialog.CalendarDialog;
import de.vw.exam.client.report.common.lazyloading.LazyLoadingContentProvider;
import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.report.datamodel.project.IReportProject;
import de.vw.exam.client.report.datamodel.project.ReportProjectRootHelper;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemProject;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemReport;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemTransformer;
import de.vw.exam.client.reportservice.migration.gui.wizards.dialogs.SelectTargetProjectDialog;
import de.vw.exam.client.utilities.util.project.ProjectHelper;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Page of the Report and Project migration wizard.
 * 
 * 
 */
public class MigrateReportsWizardPage extends WizardPage {

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	    
	// fields
	protected final SimpleDateFormat formatter =new SimpleDateFormat("dd.MM.yyyy");

	/**
	 * Help context ID; while null, performHelp shows nothing.
	 */
	private String help = null;
	
	protected TreeViewer selectionViewer;
	
	private Button addButton, removeButton, browseButton;
	protected Text projectText;
	
	// tree viewer data
	protected List<SelectedItem> selItems;

	// target project data
	protected ProjectTO selectedProject;
	/**
	 * Tree selection returned by the target dialog, kept so that the next Browse opens with the
	 * previous choice selected.
	 */
	protected IStructuredSelection projectSelection;

	
	/**
	 * Shared with the viewer. It keeps its own copy of the filter date, so every change to
	 * startDate must also be passed to it.
	 */
	protected SelectedItemsLabelProvider viewerLProvider;

	
	// filter time controls
	protected Text startDateTextfield;
	
	// filter time fields
	protected Date startDate;
	
	private Button clearStartTime;
	    
	/**
	 * Creates the wizard page
	 * @param selection the original selection.
	 */
	public MigrateReportsWizardPage(IStructuredSelection selection) {
	    
	    super("Migrate Reports and Projects"); //$NON-NLS-1$
	    
	    setTitle("Migrate Reports and Projects to ReportService"); //$NON-NLS-1$
	    	    
	    // prepare project selection
	    selItems = new ArrayList<SelectedItem>();
	    
	    // A null selection leaves the list empty; otherwise only Report and Project elements are
	    // taken over, as addSelectedItems skips the rest.
	    if (selection != null) {
		addSelectedItems(selection.toArray());	
	    }	    
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void createControl(final Composite parent) {
		Composite composite= new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Input Filter
		createFilterGroup(composite);
		
		// Selection of Reports and Projects to Migrate
		createReportSelectionSection(composite);
		
		// Target Project section
		Composite targetComposite= new Composite(composite, SWT.NONE);
		targetComposite.setFont(composite.getFont());

		GridLayout layout= new GridLayout(3, false); 
	        layout.marginRight=-5;
		targetComposite.setLayout(layout);
		targetComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		createTargetSection(targetComposite);

		// Must run after the filter and selection sections are built, because restoring a saved
		// date writes to startDateTextfield, viewerLProvider and selectionViewer, which are still
		// null before that.
		restoreWidgetValues();
		setControl(composite);
		
		// Sets the initial Finish state and error message; for example, an empty starting
		// selection shows the "select at least one Item" message at once.
		updatePageCompletion();
	}

	/**
	 * Creates the tree section for the selected reports and projects to be migrated
	 * @param parent the parent composite
	 */	
	private void createReportSelectionSection(Composite parent) {
	    Composite composite = new Composite(parent, SWT.NONE);
	    composite.setFont(parent.getFont());
	    GridLayout layout = new GridLayout(2, false);
	    layout.marginLeft=-5;
	    layout.marginRight=-5;
	    composite.setLayout(layout);

	    composite.setLayoutData(new GridData(GridData.FILL_BOTH));

	    // tree viewer
	    selectionViewer = new TreeViewer(composite, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
	    selectionViewer.setContentProvider(new SelectedItemsContentProvider());
	    // startDate is still null at this point, since restoreWidgetValues runs later and passes
	    // any saved date through updateDateFilterValue.
	    viewerLProvider = new SelectedItemsLabelProvider(startDate);
	    selectionViewer.setLabelProvider(viewerLProvider);
	    // The viewer shows selItems itself, so code that edits the list only needs refresh() to
	    // update the tree.
	    selectionViewer.setInput(selItems);

	    // resource viewer
	    selectionViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	    // Button container
	    Composite buttonComposite = new Composite(composite, SWT.NONE);
	    GridLayout blayout=new GridLayout(1, false);
	    blayout.marginWidth=0;
	    blayout.marginHeight=0;
	    buttonComposite.setLayout(blayout);
	    buttonComposite.setLayoutData(new GridData(SWT.END, SWT.TOP, false, false));
	    createReportButtonsGroup(buttonComposite);
	}

	/**
	 * Creates Add/Remove buttons for Project Selection section.
	 * 
	 * @param buttonComposite the composite holding the buttons
	 */
	private void createReportButtonsGroup(Composite buttonComposite) {
	    addButton = new Button(buttonComposite, SWT.PUSH);
	    addButton.setText("Add..."); //$NON-NLS-1$
	    addButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
	    addButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
		    // The dialog adds to selItems directly; the refresh and completion check that follow
		    // are harmless if it was cancelled.
		    openSelectItemsDialog();
		    selectionViewer.refresh();
		    updatePageCompletion();
		}
	    });

	    removeButton = new Button(buttonComposite, SWT.PUSH);
	    removeButton.setText("Remove");
	    removeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
	    removeButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
		    removeSelectedItem();
		}
	    });
	}
	
	/**
	 * Removes every item selected in the tree. Items with a parent id are searched for under the
	 * selected projects, and top-level items are taken out of selItems directly. Then the tree and
	 * the Finish state are updated once.
	 */
	protected void removeSelectedItem() {
	    IStructuredSelection sel = (IStructuredSelection)selectionViewer.getSelection();
	    
	    Iterator i = sel.toList().iterator();
	    while (i.hasNext()) {
		SelectedItem toRemove = (SelectedItem) i.next();
		if (toRemove.getParentId() != null) {
		    findAndRemoveChild(selItems, toRemove);
		} else {
		    // top-level item
		    selItems.remove(toRemove);
		}
	    }
	    selectionViewer.refresh();
	    updatePageCompletion();
	}
	
	/**
	 * Walks the list depth-first. At the first project whose id matches the item's parent id, it
	 * removes the item from that project's children. Non-project elements are skipped, and a null
	 * list ends the search. A return from a nested call ends only that level, so outer levels go
	 * on scanning their remaining siblings.
	 */
	protected void findAndRemoveChild(List<SelectedItem> elements, SelectedItem toRemove) {
	    if (elements == null) {
		return;
	    }
	    
	    Iterator<SelectedItem> i = elements.iterator();
	    while (i.hasNext()) {
		SelectedItem elem = i.next();
		if (elem instanceof SelectedItemProject) {
		    SelectedItemProject selPrj = (SelectedItemProject) elem;
		    if (elem.getId() == toRemove.getParentId()) {
			selPrj.removeChild(toRemove);
			return;
		    } else {
			// recursive...
			findAndRemoveChild(selPrj.getChildren(), toRemove);
		    }
		}
	    }
	}
	
	/*
	 * Creates the target section 
	 */
	private void createTargetSection(Composite composite) {

	    Label label=new Label(composite,SWT.NONE);
	    label.setText("Target Project:");
	    label.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
	    
	    projectText= new Text(composite, SWT.BORDER | SWT.READ_ONLY);
	    projectText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

	    browseButton= new Button(composite, SWT.PUSH);
	    browseButton.setText("Browse...");
	    browseButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
	    browseButton.setFocus();
	    browseButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent event) {
		    SelectTargetProjectDialog targetDlg = new SelectTargetProjectDialog(getShell());
		    targetDlg.create();
		    // Hands the previous tree selection to the dialog so that it reopens on the last
		    // choice.
		    if (projectSelection!=null) {
			targetDlg.setSelection(projectSelection);
		    }
		    // Cancel keeps the earlier target. OK replaces both the project and the stored
		    // selection and then re-checks completion, because the new target's writability and
		    // type decide whether Finish is allowed.
		    if (targetDlg.open() == Window.OK) {
			selectedProject = targetDlg.getResult();
			projectSelection = targetDlg.getSelection();
			projectText.setText(selectedProject.getName());
			updatePageCompletion();
		    }
		}
	    });
	}
	
	/**
	 * Builds the filter group from the date label and field made by createDatePicker, followed by
	 * a button that clears the date.
	 */
	private void createFilterGroup(Composite parent) {
		Group timeGroup=new Group(parent,SWT.NONE);
		timeGroup.setText("Reports Filter");
		timeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		GridLayout timeGroupLayout=new GridLayout(4, true);
		timeGroupLayout.makeColumnsEqualWidth=false;
		timeGroup.setLayout(timeGroupLayout);

		// start Date
		createDatePicker(timeGroup);
								
		// Clear time Button
		clearStartTime=new Button(timeGroup, SWT.PUSH);
		clearStartTime.setText("Clear Date");    
		clearStartTime.addListener(SWT.Selection, new Listener() {
		    public void handleEvent(final Event event) {
			// Clearing must reach both the page field and the label provider's copy; refresh then
			// repaints grayed reports in normal colors. Completion is not re-checked, because the
			// date plays no part in determinePageCompletion.
			startDate=null;
			viewerLProvider.updateDateFilterValue(null);
			startDateTextfield.setText(EMPTY_STRING);
			selectionViewer.refresh();
		    }});
	}



	private void createDatePicker(Group timeGroup) {
		// details time filter text
		CLabel dateLabel=new CLabel(timeGroup,SWT.NONE);
		dateLabel.setText("Report Creation Time");
		dateLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		
		startDateTextfield=new Text(timeGroup,SWT.BORDER | SWT.READ_ONLY);
		startDateTextfield.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		// The field is read-only, so a mouse click is the only way to set the date. The calendar
		// opens on the current date if one is set.
		startDateTextfield.addListener(SWT.MouseUp, new Listener() {
		    public void handleEvent(final Event event) {
			CalendarDialog cal=new CalendarDialog(timeGroup.getShell());
			if (startDate!=null) {
			    cal.setInitialElementSelections(Collections.singletonList(startDate));
			}
			if (cal.open()==Window.OK) {
			    Calendar calendar = Calendar.getInstance();
			    calendar.setTime(cal.getFirstResult());
			    // The chosen day is moved to 23:59:59, so reports created earlier that day count
			    // as older. A report from 14:00 on the picked day falls below startDate and is
			    // grayed, while one from the next morning stays black.
			    calendar.set(Calendar.HOUR_OF_DAY, 23);
			    calendar.set(Calendar.MINUTE, 59);
			    calendar.set(Calendar.SECOND, 59);
			    
			    startDate=calendar.getTime();
			    startDateTextfield.setText(formatter.format(startDate));
			    // Same order as the other date changes: page field, provider copy, then repaint.
			    viewerLProvider.updateDateFilterValue(startDate);
			    selectionViewer.refresh();
			}
		    }});
	}

	
	/**
	 * The error message is set inside determinePageCompletion and cleared only here on success, so
	 * a failing check leaves its message showing.
	 */
	protected void updatePageCompletion() {
		boolean pageComplete= determinePageCompletion();
		setPageComplete(pageComplete);
		if (pageComplete) {
			setErrorMessage(null);
		} 
	}

	/**
	 * Checks run in a fixed order, and only the first failure's message is shown: no items, no
	 * target, read-only target, then a main-project target with top-level reports. For example, an
	 * empty list with no target shows only the items message.
	 */
	protected boolean determinePageCompletion() {
	    // at least one reports must have been selected
	    if (selItems.size() == 0) {
		setErrorMessage("Please select at least one Item!");
		return false;
	    }
	    
	    if (selectedProject == null) {
		setErrorMessage("Please select a target Project!");
		return false;
	    }
	    
	    if (!selectedProject.isWritable()) {
		setErrorMessage("Selected target Project is Read-Only");
		return false;
	    }
	    
	    // Only top-level items are examined, so reports that sit inside a selected project's
	    // children do not block a main-project target.
	    if (selectedProject.getType() == ReportElementKind.MAIN_PROJECT && 
			    checkTopLevelReports()) {
		setErrorMessage("Reports cannot be created in Main Projects directly. " +
			"Please select a different Target Project");
		return false;
	    }
	    
		
	    return true;
	}
	
	private boolean checkTopLevelReports() {
	    for (SelectedItem item : selItems) {
		if (item instanceof SelectedItemReport) {
		    return true;
		}
	    }
	
	    return false;
	}
	

	protected void openSelectItemsDialog() {
	    // Browses the report project tree from the shared root through a lazy-loading content
	    // provider.
	    ElementTreeSelectionDialog dialog= new ElementTreeSelectionDialog(getShell(), new WorkbenchLabelProvider(),new LazyLoadingContentProvider());
	    dialog.setInput(ReportProjectRootHelper.getInstance().getRoot());
	    dialog.setTitle("Select Reports or Projects..");
	    // show only open report projects, projects and reports
	    dialog.addFilter(new ViewerFilter() {
		// Report projects are shown only while their workspace project is open. Project and Report
		// elements always pass, and any other element is hidden.
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		    if (element instanceof IReportProject) {
			// only add open projects
			IProject p =((IReportProject)element).convert();
			return ProjectHelper.isOpen(p);

		    } else if ((element instanceof Project) || 
			    	(element instanceof Report)) {
			return true;
		    } 
		    
		    return false;
		}
	    });
	    dialog.setMessage("Select Reports or Projects to migrate");
	    if (dialog.open() == Window.OK) {
		// Chosen elements go through addSelectedItems, which keeps only Report and Project
		// instances; anything else that was picked is dropped.
		addSelectedItems(dialog.getResult());
	    }
	}

	/**
	 * Converts each Report or Project with SelectedItemTransformer and appends it; other objects
	 * and null transform results are skipped.
	 */
	private void addSelectedItems(Object[] elements) {
	    for (Object elem : elements) {
		SelectedItem transfItem = null;
		if (elem instanceof Report) {
		    transfItem = SelectedItemTransformer.transformReport((Report) elem);
		} else if (elem instanceof Project) {
		    transfItem = SelectedItemTransformer.transformProject((Project) elem);
		} 
		
		if (transfItem != null) {
		    // An item equal to one already in the list is removed first, so adding it again moves
		    // it to the end instead of duplicating it.
		    if (selItems.contains(transfItem)) {
			selItems.remove(transfItem);
		    }
		    selItems.add(transfItem);
		}
	    }
	}
	
	
	// getters and setters
	public List<SelectedItem> getSelectedItems() {
	    // Returns the live list the viewer shows, not a copy.
	    return selItems;
	}
	
	public ProjectTO getTargetProject() {
	    // Null until a target is chosen through Browse.
	    return selectedProject;
	}
	
	public Date getDateFilter() {
	    // Null when no filter is set; otherwise 23:59:59 of the picked day, or the value restored
	    // from the settings.
	    return startDate;
	}

	// USABILITY
	/**
	 * Get the help context ID.
	 * 
	 * @return the help context ID
	 */
	public String getHelp() {
		return help;
	}

	/**
	 * Set the help context ID.
	 * 
	 * @param id the help context ID
	 */
	public void setHelp(final String id) {
		help= id;
	}

	/**
	 * Shows the help for the dialog.
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#performHelp()
	 */
	@Override
	public void performHelp() {
		String help= getHelp();
		if (help != null) {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(getHelp());
		}
	}
	
	// SETTINGS
	
	private void restoreWidgetValues() {
	    // Without dialog settings, the filter stays empty.
	    IDialogSettings settings= getDialogSettings();
	     	if (settings == null) { 
	     	    return;
	     	}
	     	     	
	     	try {
	     	    	    // getLong throws NumberFormatException when the key is missing or not a
	     	    	    // number, and the catch below turns that into an empty filter. -1 is the
	     	    	    // "no date" marker written by saveWidgetValues.
	     	    	    long dateTime= settings.getLong(MigrateReportsWizard.DATE_FILTER_DIALOG_SETTINGS);
	     	    	if (dateTime == -1)  {
	     	    	    return;
	     	    	}
	     	
	     	// Applies the restored date the same way as a picked one: text field, provider copy,
	     	// then repaint.
	     	startDate= new Date(dateTime);
	    	startDateTextfield.setText(formatter.format(startDate));
	    	viewerLProvider.updateDateFilterValue(startDate);
	    	selectionViewer.refresh();
	     	} catch (NumberFormatException e) {
	     	    // a wrong date is not fatal
	     	    // so we do nothing 
	     	}
	   }
	
	/**
	 * Stores the filter date as epoch milliseconds, or -1 when it is cleared, so that
	 * restoreWidgetValues can tell the two apart. Nothing is stored when there are no dialog
	 * settings.
	 */
	public void saveWidgetValues() {
	    IDialogSettings settings= getDialogSettings();
	    
	    if (settings != null) {
		if (startDate != null) {
		    settings.put(MigrateReportsWizard.DATE_FILTER_DIALOG_SETTINGS, startDate.getTime());
		} else {
		    settings.put(MigrateReportsWizard.DATE_FILTER_DIALOG_SETTINGS, -1); // no date set
		}	
	    }
	}

}
