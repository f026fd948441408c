// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

public class AdminTest extends Test {
}
