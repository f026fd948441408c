// Stand-in for the host client's report manager wizard base.
package de.vw.exam.client.report.manager.wizard;

import de.vw.exam.client.report.manager.view.RefreshReportModelBrowserView;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.Wizard;

public abstract class AbstractReportmanagerWizard extends Wizard {

  protected String helpID;

  /** The selection of the active window: here the report browser's tree. */
  protected IStructuredSelection getWindowSelection() {
    Viewer viewer = RefreshReportModelBrowserView.getViewer();
    return viewer == null ? StructuredSelection.EMPTY : (IStructuredSelection)viewer.getSelection();
  }
}
