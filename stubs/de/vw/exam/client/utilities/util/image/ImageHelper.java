// Stand-in for the host client's image registry.
package de.vw.exam.client.utilities.util.image;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class ImageHelper {

  private static final Map<String, Image> IMAGES = new HashMap<>();

  private ImageHelper() {
  }

  public static synchronized Image getImage(ExamImageDescriptor desc) {
    String key = desc.getBundleId() + "/" + desc.getPath();
    Image image = IMAGES.get(key);
    if (image == null || image.isDisposed()) {
      image = getImageDescriptor(desc).createImage(Display.getCurrent());
      IMAGES.put(key, image);
    }
    return image;
  }

  public static ImageDescriptor getImageDescriptor(ExamImageDescriptor desc) {
    URL url = ImageHelper.class.getResource("/" + desc.getPath());
    return url == null ? ImageDescriptor.getMissingImageDescriptor() : ImageDescriptor.createFromURL(url);
  }
}
