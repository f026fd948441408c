// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class MeasurementXml {
  private String name;
  private String description;
  private ZonedDateTime timestamp;
  private MeasurementTypeXmlEnum type;
  private FileRefXml fileRef;
  private final List<SignalXml> signals = new ArrayList<>();
  private final List<MetadataCategoryXml> metadata = new ArrayList<>();
  private final List<MeasureviewXml> measureviews = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public ZonedDateTime getTimestamp() { return timestamp; }
  public void setTimestamp(ZonedDateTime timestamp) { this.timestamp = timestamp; }
  public MeasurementTypeXmlEnum getType() { return type; }
  public void setType(MeasurementTypeXmlEnum type) { this.type = type; }
  public FileRefXml getFileRef() { return fileRef; }
  public void setFileRef(FileRefXml fileRef) { this.fileRef = fileRef; }
  public List<SignalXml> getSignals() { return signals; }
  public List<MetadataCategoryXml> getMetadata() { return metadata; }
  public List<MeasureviewXml> getMeasureviews() { return measureviews; }
}
