package de.vw.exam.client.reportservice.migration.gui.data;

import de.vw.exam.client.report.datamodel.Report;

/**
 * Special representation of a report bean.
 * This special implementation is used for the transport of the
 * data to dialogs.
 */
public class SelectedItemReport extends SelectedItem {

  //ReportManager
  private Report object;

  /**
   * Start time in epoch milliseconds. The wizard's date filter compares against it, and the
   * transformer fills in the current time when the report has none.
   */
  private long timeLongValue;

  public Report getObject() {
    return object;
  }

  public void setObject(Report object) {
    this.object = object;
  }

  public long getTimeLongValue() {
    return timeLongValue;
  }

  public void setTimeLongValue(long timeLongValue) {
    this.timeLongValue = timeLongValue;
  }

  @Override
  public String toString() {
    return "SelectedItemReport id="+getId()+" name="+getName()+" parent="+getParentId();
  }
}
