// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel.model;

import de.vw.exam.client.utilities.hibernate.DbConnection;
import de.vw.exam.client.utilities.hibernate.DbSession;

public abstract class ReportModelEntity {
  private static final DbConnection CONNECTION = new DbConnection();
  private Long id;

  public Long getId() { return id; }
  public void setId(Long v) { id = v; }
  public DbConnection getDbConnection() { return CONNECTION; }
  public ReportModelEntity reload(DbSession session) { return this; }
}
