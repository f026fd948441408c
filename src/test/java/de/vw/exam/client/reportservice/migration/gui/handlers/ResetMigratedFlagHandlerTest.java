/*
 * Exercises the handler that clears a report's protected flag. Selecting a project resets every
 * report in it and in its sub-projects, and selecting a single report resets only that report.
 * Reports outside the selection keep their flag, and an execution context without a structured
 * selection makes execute throw ExecutionException.
 */
package de.vw.exam.client.reportservice.migration.gui.handlers;

import static de.vw.exam.client.example.MigrationExample.create;
import static de.vw.exam.client.example.MigrationExample.execute;
import static de.vw.exam.client.example.MigrationExample.project;
import static de.vw.exam.client.example.MigrationExample.report;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.vw.exam.client.report.datamodel.Project;
import de.vw.exam.client.report.datamodel.Report;

import java.util.Map;

import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

class ResetMigratedFlagHandlerTest {

  @Test
  void resetsProjectTreeOrSingleReport() throws Exception {
    IHandler handler = (IHandler)create("handler");
    Report a = report("A", 1, true), b = report("B", 2, true), c = report("C", 3, true);
    Project sub = project("Sub", c);
    Project top = project("Top", a);
    top.getChildren().add(sub);
    // other holds b, so the run on top must leave b's flag set; c shows that nested sub-projects
    // are walked.
    Project other = project("Other", b);

    execute(handler, new StructuredSelection(top));
    assertEquals(false, a.getProtected());
    assertEquals(false, c.getProtected());
    assertEquals(true, b.getProtected());

    // Setting a again lets the next two runs show that they leave reports outside their selection
    // alone.
    a.setProtected(true);
    execute(handler, new StructuredSelection(b));
    assertEquals(false, b.getProtected());
    assertEquals(true, a.getProtected());
    // b is already false at this point, so this run only shows that a, which other does not
    // contain, stays true.
    execute(handler, new StructuredSelection(other));
    assertEquals(true, a.getProtected());
  }

  @Test
  void noSelectionThrows() throws Exception {
    IHandler handler = (IHandler)create("handler");
    // The context's default variable is a plain Object rather than a selection, so the handler has
    // nothing to reset.
    ExecutionEvent event = new ExecutionEvent(new CommandManager().getCommand("reset"), Map.of(), null,
        new EvaluationContext(null, new Object()));
    assertThrows(ExecutionException.class, () -> handler.execute(event));
  }
}
