// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

public enum SubtestTypeXmlEnum {
  COMMENT_SUBTEST, TABLE_SUBTEST, EVALUATION_SUBTEST, VALUE_SUBTEST, FREE_SUBTEST
}
