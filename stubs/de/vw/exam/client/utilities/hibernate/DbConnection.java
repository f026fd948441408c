// Stand-in for the host client's local report database.
package de.vw.exam.client.utilities.hibernate;

public class DbConnection {
  public DbSession createSession() { return new DbSession(); }
}
