// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.reporttarget.localreport;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class LocalReportJson {
  private String name;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  public void delete(Path base) throws IOException {
    if (!Files.exists(base)) {
      return;
    }
    try (Stream<Path> s = Files.walk(base)) {
      for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
        Files.delete(p);
      }
    }
  }
}
