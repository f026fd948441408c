package de.vw.exam.client.reportservice.migration.gui;

import de.vw.exam.client.report.datamodel.Report;

import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * This decorator checks the (local) reports for migration
 * status and marks them if they were migrated already.
 */
public class IsMigratedReportDecorator extends LabelProvider implements ILightweightLabelDecorator {

  /**
   * Any RuntimeException is swallowed, so a failing report is left undecorated and the viewer
   * keeps working.
   */
  @Override
  public void decorate(Object element, IDecoration decoration) {
    try {
      if (element instanceof Report) {
        Report report = (Report)element;
        // The protected flag is the migration marker. ResetMigratedFlagHandler clears this same
        // flag.
        if (report.getProtected()) {
          decoration.addOverlay(ConstantsGUI.IS_MIGRATED_IMAGE_DESCRIPTOR, IDecoration.TOP_RIGHT);
        }
      }
    } //NOSONAR intentional swallowing exceptions
    catch (RuntimeException e) {
      // nothing to do, intentional, we have no logger here
      e.getClass();
    }
  }

}
