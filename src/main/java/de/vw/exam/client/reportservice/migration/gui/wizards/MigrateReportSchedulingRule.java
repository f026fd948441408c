package de.vw.exam.client.reportservice.migration.gui.wizards;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Any two instances conflict, so migration jobs run one after another, never concurrently. The
 * check compares exact classes, so a subclass does not conflict with this class.
 */
public class MigrateReportSchedulingRule implements ISchedulingRule {

  /**  Constructs a new scheduling rule that conflicts with all other rules of the same class. */
  public MigrateReportSchedulingRule() {
    //nothing to do
  }

  @Override
  public boolean contains(ISchedulingRule rule) {
    if (rule.getClass() == this.getClass())
      return true;
    return false;
  }

  @Override
  public boolean isConflicting(ISchedulingRule rule) {
    if (rule.getClass() == this.getClass())
      return true;
    return false;
  }

}
