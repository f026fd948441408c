// Stand-in for the host client's report browser view refresh.
package de.vw.exam.client.report.manager.view;

import org.eclipse.jface.viewers.StructuredViewer;

public class RefreshReportModelBrowserView {

  private static StructuredViewer viewer;

  private RefreshReportModelBrowserView() {
  }

  public static StructuredViewer getViewer() { return viewer; }

  public static void setViewer(StructuredViewer browserViewer) { viewer = browserViewer; }

  /** Refreshes the browser's tree and its labels on the UI thread; callable from any thread. */
  public static void refresh() {
    StructuredViewer v = viewer;
    if (v == null || v.getControl().isDisposed())
      return;
    v.getControl().getDisplay().asyncExec(() -> {
      if (!v.getControl().isDisposed())
        v.refresh(true);
    });
  }
}
