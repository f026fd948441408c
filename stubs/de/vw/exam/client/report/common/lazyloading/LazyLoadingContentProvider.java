// Stand-in for the host client's report tree content provider.
package de.vw.exam.client.report.common.lazyloading;

import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.project.IReportProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/** Root (the report projects) -> report projects -> projects -> sub-projects and reports. */
public class LazyLoadingContentProvider implements ITreeContentProvider {

  @Override
  public Object[] getElements(Object inputElement) {
    return getChildren(inputElement);
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    if (parentElement instanceof Collection)
      return ((Collection<?>)parentElement).toArray();
    if (parentElement instanceof IReportProject)
      return ((IReportProject)parentElement).getProjects().toArray();
    if (parentElement instanceof Project) {
      Project project = (Project)parentElement;
      List<Object> children = new ArrayList<>(project.getChildren());
      children.addAll(project.getReports());
      return children.toArray();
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
