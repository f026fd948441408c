/*
 * Supplies names, icons and text colors for the selected-items tree, and grays out reports created
 * before a filter date. Report items whose time value is below startDate get gray text and a gray
 * icon, while projects keep normal colors. updateDateFilterValue only stores the new date, so the
 * caller must refresh the viewer to repaint.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards;

import de.vw.exam.client.reportservice.migration.gui.ConstantsGUI;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItem;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemProject;
import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemReport;

import java.util.Date;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Label provider for selected reports and projects
 *
 */
public class SelectedItemsLabelProvider extends ColumnLabelProvider {
    /**
     * Filter threshold; null turns graying off.
     */
    private Date startDate;
    
    /**
     * Gray report icon, created on first use and disposed with the label provider.
     */
    private Image grayReportImage;
    
    public SelectedItemsLabelProvider(Date startDate) {
	super();
	this.startDate = startDate;
    }
    
    @Override
    public String getText(Object element) {
	if (element instanceof SelectedItem) {
	    SelectedItem item = (SelectedItem) element;
	    return item.getName();
	}
	return "";
    }
    
    @Override
    public Color getForeground(Object element) {
	final Display display = Display.getDefault();
	if (element instanceof SelectedItemReport) {
	    if (startDate != null) {
		SelectedItemReport item = (SelectedItemReport) element;
		// Only strictly earlier times are grayed, so a report stamped exactly at startDate stays
		// black.
		if (item.getTimeLongValue() < startDate.getTime()) {
		    return display.getSystemColor(SWT.COLOR_GRAY);
		}
	    }
	
	} 
	
	return display.getSystemColor(SWT.COLOR_BLACK); 
    }

    @Override
    public Image getImage(Object element) {
	if (element instanceof SelectedItemProject) {
	    return ConstantsGUI.PROJECT_IMAGE;
	} else if (element instanceof SelectedItemReport) {
	    SelectedItemReport item = (SelectedItemReport) element;
	    if (startDate  != null) {
		if (item.getTimeLongValue() < startDate.getTime())  {
		    // Built once from REPORT_IMAGE and reused for every grayed report.
		    if (grayReportImage == null) {
			grayReportImage = new Image(Display.getDefault(),
				ConstantsGUI.REPORT_IMAGE, SWT.IMAGE_GRAY);
		    }
		    return grayReportImage;
		}
	    }
	    
	    return ConstantsGUI.REPORT_IMAGE;
	}
	
	return super.getImage(element);
    }
    
    public void updateDateFilterValue(Date newDate) {
	this.startDate = newDate;
    }

    @Override
    public void dispose() {
	// Only the gray copy is disposed; the shared constant images are left untouched.
	if (grayReportImage != null) {
	    grayReportImage.dispose();
	}
	super.dispose();
    }

}
