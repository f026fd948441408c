/*
 * Holds shared SWT images and an overlay descriptor for the migration UI, created once when the
 * interface is first initialized. The project icon is loaded from another bundle's icon folder,
 * while the overlay image comes from this plugin.
 */
package de.vw.exam.client.reportservice.migration.gui;

import de.vw.exam.client.reportservice.migration.ReportServicePlugin;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public interface ConstantsGUI {

  /** project image */
  public static final Image PROJECT_IMAGE = ImageHelper.getImage(new ExamImageDescriptor("de.vw.exam.client.report.manager", "icons/obj16/dbProject.gif"));
  /** report image */
  public static final Image REPORT_IMAGE = ImageHelper.getImage(ImageConstants.IMG_DESC_REPORT);

  /**
   * The migrated-report decorator draws this overlay in the top-right corner of protected reports.
   */
  public static final ImageDescriptor IS_MIGRATED_IMAGE_DESCRIPTOR =
    ImageHelper.getImageDescriptor(new ExamImageDescriptor(ReportServicePlugin.PLUGIN_ID, "icons/mlabel.png"));

}
