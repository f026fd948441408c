// Stand-in for the ReportService client library.
package de.vw.exam.client.reportservice.api;

import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;

public interface ReportServiceImageConstants {
  String BUNDLE_ID = "de.vw.exam.client.reportservice";
  ExamImageDescriptor RS_PROJECT = new ExamImageDescriptor(BUNDLE_ID, "icons/rs_project.png");
  ExamImageDescriptor RS_PROJECT_LOCKED = new ExamImageDescriptor(BUNDLE_ID, "icons/rs_project_locked.png");
}
