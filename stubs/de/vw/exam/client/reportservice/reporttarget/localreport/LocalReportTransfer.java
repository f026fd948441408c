// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.reporttarget.localreport;

import de.vw.exam.client.reportservice.api.ReportServiceException;
import de.vw.exam.client.reportservice.api.ReportServiceServer;
import de.vw.exam.client.utilities.rpc.security.AuthenticationException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.SubMonitor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LocalReportTransfer {
  private final String user;
  private final LocalReportJson json;
  private final Path baseDir;
  private final Long targetProjectId;

  public LocalReportTransfer(String user, LocalReportJson json, Path baseDir, Long targetProjectId) {
    this.user = user;
    this.json = json;
    this.baseDir = baseDir;
    this.targetProjectId = targetProjectId;
  }

  public void transfer(SubMonitor mon, boolean flag)
      throws ReportServiceException, AuthenticationException, CoreException, IOException, TimeoutException {
    ReportServiceServer server = ReportServiceServer.getInstance();
    server.writableProject(user, targetProjectId);
    Path source = baseDir.resolve(json.getName());
    String reportName = readReportName(source.resolve(json.getName() + ".xml"));
    List<Path> files;
    try (Stream<Path> s = Files.walk(source)) {
      files = s.collect(Collectors.toList());
    }
    mon.setWorkRemaining(files.size() + 1);
    Path target = server.getStorageDir().resolve(json.getName());
    for (Path p : files) {
      if (mon.isCanceled()) {
        throw new CancellationException("Transfer of " + reportName + " cancelled");
      }
      Files.copy(p, target.resolve(source.relativize(p).toString()));
      mon.worked(1);
    }
    server.addReport(user, targetProjectId, reportName, target);
    mon.worked(1);
  }

  private static String readReportName(Path xml) throws IOException, ReportServiceException {
    try (InputStream in = Files.newInputStream(xml)) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && "name".equals(n.getLocalName())) {
          return n.getTextContent();
        }
      }
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException("Cannot read " + xml, e);
    }
    throw new ReportServiceException("Report XML " + xml + " has no report name");
  }
}
