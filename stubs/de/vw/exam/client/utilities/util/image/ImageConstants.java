// Stand-in for the host client's image keys.
package de.vw.exam.client.utilities.util.image;

public interface ImageConstants {

  ExamImageDescriptor IMG_DESC_REPORT = new ExamImageDescriptor("de.vw.exam.client.report.manager", "icons/obj16/report.gif");
}
