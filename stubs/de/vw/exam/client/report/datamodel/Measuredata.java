// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import de.vw.exam.client.utilities.hibernate.DbSession;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Measuredata extends ReportModelEntity {
  private String name, description;
  private Long timeLongValue;
  private final Set<Signal> signals = new LinkedHashSet<>();
  private final List<Measureview> measureviews = new ArrayList<>();

  @Override
  public Measuredata reload(DbSession session) { return this; }

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public Long getTimeLongValue() { return timeLongValue; }
  public void setTimeLongValue(Long v) { timeLongValue = v; }
  public Set<Signal> getSignals() { return signals; }
  public List<Measureview> getMeasureviews() { return measureviews; }
}
