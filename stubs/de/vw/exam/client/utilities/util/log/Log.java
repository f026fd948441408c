// Stand-in for the host client's logging facade.
package de.vw.exam.client.utilities.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;

public class Log {

  private final Logger logger;

  private Log(Logger logger) { this.logger = logger; }

  public static Log logger(Object owner) {
    Class<?> type = owner instanceof Class<?> c ? c : owner.getClass();
    return new Log(Logger.getLogger(type.getName()));
  }

  public void info(String msg) { write(Level.INFO, msg, null); }

  public void warn(String msg, Throwable t) { write(Level.WARNING, msg, t); }

  public void error(String msg, Throwable t) { write(Level.SEVERE, msg, t); }

  public void log(IStatus status) {
    write(level(status.getSeverity()), status.getMessage(), status.getException());
    if (status.isMultiStatus()) {
      for (IStatus child : status.getChildren()) {
        log(child);
      }
    }
  }

  private void write(Level level, String msg, Throwable t) {
    logger.logp(level, logger.getName(), null, msg, t);
  }

  private static Level level(int severity) {
    switch (severity) {
      case IStatus.ERROR: return Level.SEVERE;
      case IStatus.WARNING: return Level.WARNING;
      case IStatus.OK: return Level.FINE;
      default: return Level.INFO;
    }
  }
}
