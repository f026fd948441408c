// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.util.ArrayList;
import java.util.List;

public class MetadataCategoryXml {
  private String category;
  private Boolean export;
  private final List<MetadataCategoryXml> metadata = new ArrayList<>();
  private final List<MetadataItemXml> metadataItem = new ArrayList<>();

  public String getCategory() { return category; }
  public void setCategory(String category) { this.category = category; }
  public Boolean getExport() { return export; }
  public void setExport(Boolean export) { this.export = export; }
  public List<MetadataCategoryXml> getMetadata() { return metadata; }
  public List<MetadataItemXml> getMetadataItem() { return metadataItem; }
}
