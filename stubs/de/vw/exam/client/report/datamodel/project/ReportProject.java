// Stand-in for the host client's report project, backed by memory instead of the workspace.
package de.vw.exam.client.report.datamodel.project;

import de.vw.exam.client.report.datamodel.Project;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

public class ReportProject implements IReportProject {

  private final String name;
  private final List<Project> projects = new ArrayList<>();
  private boolean open = true;

  public ReportProject(String name) {
    this.name = name;
  }

  @Override
  public String getName() { return name; }

  @Override
  public List<Project> getProjects() { return projects; }

  public void setOpen(boolean open) { this.open = open; }

  /** The workspace project answers its name and whether it is open. */
  @Override
  public IProject convert() {
    // Only getName, isOpen, hashCode, equals and toString work; any other IProject call throws,
    // unlike a real Eclipse workspace project.
    return (IProject)Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] {IProject.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getName": return name;
            case "isOpen": return open;
            case "hashCode": return name.hashCode();
            case "equals": return proxy == args[0];
            case "toString": return name;
            default: throw new UnsupportedOperationException(method.getName());
          }
        });
  }
}
