package de.vw.exam.client.reportservice.migration.gui.wizards;

import de.vw.exam.client.reportservice.migration.gui.data.SelectedItemProject;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content provider for selected reports and projects. The input is the page's list of items;
 * a project's children are its selected sub-projects and reports.
 */
public class SelectedItemsContentProvider implements ITreeContentProvider {

  @Override
  public Object[] getElements(Object inputElement) {
    if (inputElement instanceof List) {
      return ((List<?>)inputElement).toArray();
    }
    return new Object[0];
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    if (parentElement instanceof SelectedItemProject) {
      return ((SelectedItemProject)parentElement).getChildren().toArray();
    }
    return new Object[0];
  }

  @Override
  public Object getParent(Object element) {
    return null;
  }

  @Override
  public boolean hasChildren(Object element) {
    return getChildren(element).length > 0;
  }
}
