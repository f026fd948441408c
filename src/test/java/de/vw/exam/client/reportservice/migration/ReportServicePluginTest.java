/*
 * Checks the plugin lifecycle from start to restart. Starting registers the instance that
 * getDefault returns, and the static logError and logWarning helpers reach that plugin's log with
 * the right severity, plugin id and exception. Stopping clears the default, and a dialog setting
 * written in one run is read back by a freshly started plugin.
 */
package de.vw.exam.client.reportservice.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class ReportServicePluginTest {

  @Test
  void startLogStopAndSettingsSurviveRestart() throws Exception {
    // Another test class may have left a plugin running; stopping it first makes the assertSame
    // below refer to the instance created here.
    if (ReportServicePlugin.getDefault() != null)
      ReportServicePlugin.getDefault().stop(null);
    ReportServicePlugin plugin = new ReportServicePlugin();
    plugin.start(null);
    // The nanoTime suffix makes it unlikely that a value left by an earlier run matches, so the
    // final check depends on this run's setting.
    String value = "v" + System.nanoTime();
    try {
      assertSame(plugin, ReportServicePlugin.getDefault());
      List<IStatus> logged = new ArrayList<>();
      plugin.getLog().addLogListener((status, id) -> logged.add(status));
      Exception failure = new Exception("boom");
      ReportServicePlugin.logError("upload failed", failure);
      ReportServicePlugin.logWarning("slow");
      assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
      assertEquals(ReportServicePlugin.PLUGIN_ID, logged.get(0).getPlugin());
      assertSame(failure, logged.get(0).getException());
      assertEquals(IStatus.WARNING, logged.get(1).getSeverity());
      plugin.getDialogSettings().put("test.value", value);
    } finally {
      // Stopping in finally keeps a failed assertion from leaving this plugin registered for later
      // tests.
      plugin.stop(null);
    }
    assertNull(ReportServicePlugin.getDefault());

    ReportServicePlugin again = new ReportServicePlugin();
    again.start(null);
    assertEquals(value, again.getDialogSettings().get("test.value"));
  }
}
