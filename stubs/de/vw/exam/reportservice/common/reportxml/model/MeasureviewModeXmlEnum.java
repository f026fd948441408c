// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public enum MeasureviewModeXmlEnum {
  SEPARATE, MULTIPLE, SINGLE
}
