// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.util.ArrayList;
import java.util.List;

public class Teachdata extends ReportModelEntity {
  private final List<Teachdataitem> items = new ArrayList<>();

  public List<Teachdataitem> getItems() { return items; }
}
