// Stand-in for the host client's local report database.
package de.vw.exam.client.utilities.hibernate;

public class DbSession {
  private boolean autoFlushAtCommit = true;
  private boolean autoCloseAtCommit;
  private boolean insideTransaction;
  private boolean closed;

  public void setAutoFlushAtCommit(boolean autoFlush) { autoFlushAtCommit = autoFlush; }
  public void setAutoCloseAtCommit(boolean autoClose) { autoCloseAtCommit = autoClose; }
  public boolean isInsideTransaction() { return insideTransaction; }

  public void beginTransaction() {
    if (closed || insideTransaction) {
      throw new IllegalStateException(closed ? "Session is closed" : "Transaction already active");
    }
    insideTransaction = true;
  }

  public void commitTransaction() {
    endTransaction();
    closed = autoCloseAtCommit;
  }

  public void rollbackTransaction() { endTransaction(); }

  private void endTransaction() {
    if (!insideTransaction) {
      throw new IllegalStateException("No active transaction");
    }
    insideTransaction = false;
  }
}
