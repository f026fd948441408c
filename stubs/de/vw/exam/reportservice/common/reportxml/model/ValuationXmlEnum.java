// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public enum ValuationXmlEnum {
  INFO, PASS, FAIL, ERROR, OPEN
}
