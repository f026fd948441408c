/*
 * Opens the target-project dialog over the projects created by fillReportService. Pressing OK with
 * an empty selection keeps the dialog open with an error message and no result. Expanding the main
 * project shows its two children, with the plain or locked project icon. OK with a project
 * selected closes the dialog with Window.OK and returns that project as both the result and the
 * selection.
 */
package de.vw.exam.client.reportservice.migration.gui.wizards.dialogs;

import static de.vw.exam.client.example.MigrationExample.fillReportService;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.vw.exam.client.reportservice.api.ReportServiceImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.reportservice.common.to.ProjectTO;
import java.util.List;
import java.util.function.Predicate;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

class SelectTargetProjectDialogTest {

  /**
   * Depth-first search that returns the first control matching the predicate, starting with c
   * itself, or null when none matches.
   */
  private static Control find(Control c, Predicate<Control> p) {
    if (p.test(c))
      return c;
    if (c instanceof Composite)
      for (Control child : ((Composite)c).getChildren()) {
        Control f = find(child, p);
        if (f != null)
          return f;
      }
    return null;
  }

  private static void pressOk(Shell s) {
    // Buttons made with the JFace dialog button helpers carry their Integer id as widget data, so
    // OK is found by id rather than by a label text.
    find(s, c -> c instanceof Button && Integer.valueOf(IDialogConstants.OK_ID).equals(c.getData()))
        .notifyListeners(SWT.Selection, new Event());
    // Runs pending events so the dialog's reaction, such as closing, has finished before the
    // assertions.
    while (Display.getDefault().readAndDispatch()) {}
  }

  @Test
  void okNeedsASelectedProjectAndReturnsIt() throws Exception {
    ProjectTO[] rs = fillReportService();
    Shell shell = new Shell(Display.getDefault());
    // A separate parent shell lets the finally block dispose everything even if an assertion
    // fails.
    SelectTargetProjectDialog dialog = new SelectTargetProjectDialog(shell);
    try {
      dialog.setBlockOnOpen(false);
      dialog.create();
      dialog.open();
      // GTK selects the first row when the tree gets the focus
      dialog.setSelection(StructuredSelection.EMPTY);
      pressOk(dialog.getShell());
      assertFalse(dialog.getShell().isDisposed());
      assertEquals("Please select a target Project", dialog.getErrorMessage());
      assertNull(dialog.getResult());

      Tree tree = (Tree)find(dialog.getShell(), c -> c instanceof Tree);
      TreeItem main = null;
      for (TreeItem item : tree.getItems())
        if (item.getData() == rs[0])
          main = item;
      // The Expand event is sent by hand because setExpanded does not fire it, and the tree viewer
      // fills a node's children in its expand handling.
      Event e = new Event();
      e.item = main;
      tree.notifyListeners(SWT.Expand, e);
      main.setExpanded(true);
      // Both children of the main project are now loaded: the first writable, the second
      // read-only.
      assertEquals(2, main.getItemCount());
      // the read-only project carries the locked icon
      assertSame(ImageHelper.getImage(ReportServiceImageConstants.RS_PROJECT), main.getItem(0).getImage());
      assertSame(ImageHelper.getImage(ReportServiceImageConstants.RS_PROJECT_LOCKED), main.getItem(1).getImage());
      dialog.setSelection(new StructuredSelection(rs[1]));
      pressOk(dialog.getShell());

      assertEquals(Window.OK, dialog.getReturnCode());
      // After OK the dialog has closed, so getShell is null, while getResult and getSelection
      // still hold the chosen project.
      assertNull(dialog.getShell());
      assertSame(rs[1], dialog.getResult());
      assertEquals(List.of(rs[1]), dialog.getSelection().toList());
    } finally {
      dialog.close();
      shell.dispose();
    }
  }
}
