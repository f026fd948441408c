// Stand-in for the host client's project helpers.
package de.vw.exam.client.utilities.util.project;

import org.eclipse.core.resources.IProject;

public final class ProjectHelper {

  private ProjectHelper() {
  }

  public static boolean isOpen(IProject project) {
    return project != null && project.isOpen();
  }
}
