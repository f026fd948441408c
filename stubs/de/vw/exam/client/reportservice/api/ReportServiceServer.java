// Stand-in for the ReportService server.
package de.vw.exam.client.reportservice.api;

import de.vw.exam.client.utilities.rpc.security.AuthenticationException;
import de.vw.exam.reportservice.common.to.ProjectTO;
import de.vw.exam.reportservice.common.to.ReportElementKind;
import de.vw.exam.reportservice.common.to.ReportElementTO;
import de.vw.exam.reportservice.common.to.ReportTO;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportServiceServer {
  public static final String STORAGE_DIR_PROPERTY = "reportservice.storage.dir";
  private static final ReportServiceServer INSTANCE = new ReportServiceServer();

  private final Map<Long, ReportElementTO> elements = new HashMap<>();
  private final Map<Long, List<ReportElementTO>> children = new HashMap<>();
  private final Map<Long, Path> reportDirs = new HashMap<>();
  private long nextId = 1;
  private Path storageDir;

  private ReportServiceServer() {}

  public static ReportServiceServer getInstance() { return INSTANCE; }

  public synchronized ReportElementTO[] getChildren(String user, Long parentId, ReportElementKind[] kinds)
      throws ReportServiceException, AuthenticationException {
    authenticate(user);
    if (parentId != null) {
      project(parentId);
    }
    List<ReportElementKind> wanted = Arrays.asList(kinds);
    return children.getOrDefault(parentId, List.of()).stream()
        .filter(e -> wanted.isEmpty() || wanted.contains(e.getType()))
        .toArray(ReportElementTO[]::new);
  }

  public synchronized ProjectTO createProject(String user, Long parentId, String name, String description)
      throws ReportServiceException, AuthenticationException {
    authenticate(user);
    if (parentId != null) {
      writableProject(user, parentId);
    }
    ProjectTO p = new ProjectTO();
    p.setName(name);
    p.setDescription(description);
    p.setType(parentId == null ? ReportElementKind.MAIN_PROJECT : ReportElementKind.PROJECT);
    add(parentId, p);
    return p;
  }

  public synchronized ProjectTO writableProject(String user, Long id) throws ReportServiceException, AuthenticationException {
    authenticate(user);
    ProjectTO p = project(id);
    if (!p.isWritable()) {
      throw new ReportServiceException("Project " + p.getName() + " is read-only");
    }
    return p;
  }

  public synchronized ReportTO addReport(String user, Long projectId, String name, Path storedDir)
      throws ReportServiceException, AuthenticationException {
    writableProject(user, projectId);
    ReportTO r = new ReportTO();
    r.setName(name);
    add(projectId, r);
    reportDirs.put(r.getId(), storedDir);
    return r;
  }

  public synchronized Path getReportDir(Long reportId) { return reportDirs.get(reportId); }

  public synchronized Path getStorageDir() throws IOException {
    if (storageDir == null) {
      String dir = System.getProperty(STORAGE_DIR_PROPERTY);
      storageDir = dir == null ? Files.createTempDirectory("reportservice") : Files.createDirectories(Paths.get(dir));
    }
    return storageDir;
  }

  private void add(Long parentId, ReportElementTO e) {
    e.setId(nextId++);
    elements.put(e.getId(), e);
    children.computeIfAbsent(parentId, k -> new ArrayList<>()).add(e);
  }

  private ProjectTO project(Long id) throws ReportServiceException {
    if (!(elements.get(id) instanceof ProjectTO)) {
      throw new ReportServiceException("No project with id " + id);
    }
    return (ProjectTO) elements.get(id);
  }

  private static void authenticate(String user) throws AuthenticationException {
    if (user == null || user.isBlank()) {
      throw new AuthenticationException("No user given");
    }
  }
}
