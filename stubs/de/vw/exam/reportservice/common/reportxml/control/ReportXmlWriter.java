// Stand-in for the ReportService report XML library.
package de.vw.exam.reportservice.common.reportxml.control;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.vw.exam.reportservice.common.reportxml.model.ReportXml;

import java.io.IOException;
import java.io.OutputStream;

public class ReportXmlWriter {
  private final OutputStream out;
  private final ReportXml report;

  public ReportXmlWriter(OutputStream out, ReportXml report) {
    this.out = out;
    this.report = report;
  }

  public void writeReportXml() throws IOException {
    final XmlMapper mapper = new XmlMapper();
    mapper.registerModule(new JavaTimeModule());
    mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    mapper.enable(SerializationFeature.INDENT_OUTPUT);
    mapper.enable(ToXmlGenerator.Feature.WRITE_XML_DECLARATION);
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    try (OutputStream o = out) {
      mapper.writeValue(o, report);
    }
  }
}
