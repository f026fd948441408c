/*
 * Gives tree nodes their icon and text. Projects get a locked or an open project image depending
 * on whether they are writable, and reports get the shared report image. Both show their name.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards.dialogs;

import de.vw.exam.client.reportservice.api.ReportServiceImageConstants;
import de.vw.exam.client.reportservice.migration.gui.ConstantsGUI;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportTO;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The LabelProvider for the ReportService
 */
public class ReportServiceLabelProvider extends LabelProvider {

	@Override
	public Image getImage(Object element) {
		if (element instanceof ProjectTO) {
			if (!((ProjectTO) element).isWritable()) {
				return ImageHelper.getImage(ReportServiceImageConstants.RS_PROJECT_LOCKED);
			}
			return ImageHelper.getImage(ReportServiceImageConstants.RS_PROJECT);
		}

		if (element instanceof ReportTO) {
			return ConstantsGUI.REPORT_IMAGE;
		}

		return super.getImage(element);
	}

	@Override
	public String getText(Object element) {
		if (element instanceof ProjectTO) {
			return ((ProjectTO) element).getName();
		}
		if (element instanceof ReportTO) {
			return ((ReportTO) element).getName();
		}
		// Other elements fall back to their class name; a null element throws here.
		return element.getClass().getName();
	}

}
