// Stand-in for the host client's image key: an icon path inside a bundle.
package de.vw.exam.client.utilities.util.image;

public class ExamImageDescriptor {

  private final String bundleId;
  private final String path;

  public ExamImageDescriptor(String bundleId, String path) {
    this.bundleId = bundleId;
    this.path = path;
  }

  public String getBundleId() { return bundleId; }

  public String getPath() { return path; }
}
