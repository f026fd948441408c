// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel.enumeration;

public enum ValuationEnum { INFO, PASS, FAIL, ERROR, OPEN }
