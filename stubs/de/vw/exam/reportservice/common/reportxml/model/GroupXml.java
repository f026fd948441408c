// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class GroupXml {
  private String name;
  private String description;
  private String duration;
  private ValuationXmlEnum finalValuation;
  private ValuationXmlEnum initialvaluation;
  private ZonedDateTime starttime;
  private String state;
  private final List<Object> groupOrTestCase = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getDuration() { return duration; }
  public void setDuration(String duration) { this.duration = duration; }
  public ValuationXmlEnum getFinalValuation() { return finalValuation; }
  public void setFinalValuation(ValuationXmlEnum finalValuation) { this.finalValuation = finalValuation; }
  public ValuationXmlEnum getInitialvaluation() { return initialvaluation; }
  public void setInitialvaluation(ValuationXmlEnum initialvaluation) { this.initialvaluation = initialvaluation; }
  public ZonedDateTime getStarttime() { return starttime; }
  public void setStarttime(ZonedDateTime starttime) { this.starttime = starttime; }
  public String getState() { return state; }
  public void setState(String state) { this.state = state; }
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
  @JsonSubTypes({ @JsonSubTypes.Type(value = GroupXml.class, name = "group"),
      @JsonSubTypes.Type(value = TestXml.class, name = "testCase") })
  public List<Object> getGroupOrTestCase() { return groupOrTestCase; }
}
