// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.reporttarget;

import de.micronova.mdf.api.DMeasure;
import de.micronova.mdf.api.Signal;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FileHandler {
  private Path localReportDir;

  public void init(Path dir, String name) throws IOException {
    localReportDir = Files.createDirectories(dir.resolve(name));
  }

  public Path getLocalReportDir() { return localReportDir; }

  public FileDescriptor manage(InputStream stream) throws IOException, CoreException {
    Path file = newFile();
    try (InputStream in = stream) {
      Files.copy(in, file);
    }
    return describe(file);
  }

  public FileDescriptor manage(DMeasure measure) throws IOException, CoreException {
    Path file = newFile();
    try (BufferedWriter w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
      for (Signal signal : measure.getSignals()) {
        w.write(signal.getLabel());
        for (double v : signal.getValues()) {
          w.write('\t');
          w.write(Double.toString(v));
        }
        w.newLine();
      }
    }
    return describe(file);
  }

  private Path newFile() throws CoreException {
    if (localReportDir == null) {
      throw new CoreException(new Status(IStatus.ERROR, "de.vw.exam.client.reportservice", "FileHandler not initialised"));
    }
    return localReportDir.resolve(UUID.randomUUID().toString());
  }

  private FileDescriptor describe(Path file) throws IOException {
    return new FileDescriptor(localReportDir.relativize(file).toString(), Files.size(file));
  }
}
