/*
 * Verifies that the lightweight decorator puts the migrated overlay in the top-right quadrant only
 * for reports whose protected flag is true. Unmigrated reports, reports with a null flag and
 * projects all end with no overlay.
 */
package de.vw.exam.client.reportservice.migration.gui;

import static de.vw.exam.client.example.MigrationExample.create;
import static de.vw.exam.client.example.MigrationExample.project;
import static de.vw.exam.client.example.MigrationExample.report;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.vw.exam.client.example.MigrationExample.Decoration;
import de.vw.exam.client.report.datamodel.Report;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class IsMigratedReportDecoratorTest {

  @Test
  void overlayOnMigratedReportsOnly() throws Exception {
    // Makes sure an SWT display exists on this thread before the decorator works with image
    // resources.
    Display.getDefault();
    ILightweightLabelDecorator decorator = (ILightweightLabelDecorator)create("decorator");
    Decoration d = new Decoration();
    decorator.decorate(report("M", 1, true), d);
    assertSame(ConstantsGUI.IS_MIGRATED_IMAGE_DESCRIPTOR, d.overlay);
    // Rules out the overlay constant resolving to the JFace missing-image placeholder, which would
    // still be a non-null overlay.
    assertNotSame(ImageDescriptor.getMissingImageDescriptor(), d.overlay);
    assertEquals(IDecoration.TOP_RIGHT, d.quadrant);

    Report unknown = report("N", 1, false);
    // A null protected flag must count as not migrated, with no exception and no overlay.
    unknown.setProtected(null);
    for (Object o : new Object[] {report("F", 1, false), unknown, project("P")}) {
      // A fresh Decoration for each element keeps an overlay set by one call from satisfying the
      // next check.
      d = new Decoration();
      decorator.decorate(o, d);
      assertNull(d.overlay);
    }
  }
}
