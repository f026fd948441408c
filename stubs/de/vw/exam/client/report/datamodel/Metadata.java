// Stand-in for the host client's report datamodel.
package de.vw.exam.client.report.datamodel;

import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import java.util.ArrayList;
import java.util.List;

public class Metadata extends ReportModelEntity {
  private String category;
  private Boolean export;
  private final List<Metadata> metadatas = new ArrayList<>();
  private final List<Metadataitem> metadataitems = new ArrayList<>();

  public String getCategory() { return category; }
  public void setCategory(String v) { category = v; }
  public Boolean getExport() { return export; }
  public void setExport(Boolean v) { export = v; }
  public List<Metadata> getMetadatas() { return metadatas; }
  public List<Metadataitem> getMetadataitems() { return metadataitems; }
}
