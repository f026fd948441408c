/*
 * Tests that transformProject turns a data-model project tree into SelectedItem nodes. Each node
 * keeps the source id, name and object, each child's parentId is the id of its enclosing project,
 * and the top node's parentId is null. Sub-projects come before reports in a project's children,
 * and a report with no time value gets the current time.
 */
package de.vw.exam.client.reportservice.migration.gui.data;

import static de.vw.exam.client.example.MigrationExample.project;
import static de.vw.exam.client.example.MigrationExample.report;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;

import java.util.List;

import org.junit.jupiter.api.Test;

class SelectedItemTransformerTest {

  @Test
  void buildsTreeWithParentIds() throws Exception {
    Report a = report("A", 1234, false), b = report("B", 1, false), c = report("C", 5, false);
    // With B's time left null, the transformer must supply one, which the last assertion checks
    // against the clock.
    b.setTimeLongValue(null);
    Project sub = project("Sub", c);
    Project top = project("Top", a, b);
    // Sub is added after both reports, yet the assertions expect it at index 0, so projects are
    // placed ahead of reports.
    top.getChildren().add(sub);

    // before and after bracket the call, so a timestamp taken during the transformation must lie
    // between them.
    long before = System.currentTimeMillis();
    SelectedItemProject p = (SelectedItemProject)SelectedItemTransformer.transformProject(top);
    long after = System.currentTimeMillis();
    assertEquals(top.getId(), p.getId());
    assertEquals("Top", p.getName());
    assertSame(top, p.getObject());
    assertNull(p.getParentId());
    List<SelectedItem> kids = p.getChildren();
    assertEquals(3, kids.size());
    SelectedItemProject s = (SelectedItemProject)kids.get(0);
    assertEquals(sub.getId(), s.getId());
    assertEquals(top.getId(), s.getParentId());
    SelectedItemReport r = (SelectedItemReport)s.getChildren().get(0);
    assertEquals(c.getId(), r.getId());
    assertEquals(sub.getId(), r.getParentId());

    r = (SelectedItemReport)kids.get(1);
    assertEquals(a.getId(), r.getId());
    assertEquals("A", r.getName());
    assertSame(a, r.getObject());
    assertEquals(top.getId(), r.getParentId());
    assertEquals(1234, r.getTimeLongValue());
    r = (SelectedItemReport)kids.get(2);
    assertEquals(b.getId(), r.getId());
    assertTrue(r.getTimeLongValue() >= before && r.getTimeLongValue() <= after);
  }
}
