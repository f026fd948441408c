/*
 * Keeps the bundle's running instance in a static field, set in start and cleared in stop, so
 * other classes can reach it through getDefault. The two log helpers wrap a message in a Status
 * tagged with PLUGIN_ID and write it to the plugin log.
 */
package de.vw.exam.client.reportservice.migration;

import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class ReportServicePlugin extends AbstractBasicUIPlugin {

  public static final String PLUGIN_ID = "de.vw.exam.client.reportservice.migration";
  
  //The shared instance
  private static ReportServicePlugin plugin;

  public void start(BundleContext context) throws Exception {
    super.start(context);
    // The instance is published only after super.start returns, so getDefault never hands out an
    // instance whose start failed.
    plugin = this;
  }

  public void stop(BundleContext context) throws Exception {
    plugin = null;
    super.stop(context);
  }

  public static ReportServicePlugin getDefault() {
    return plugin;
  }

  /**
   * Both log helpers require a started plugin: getDefault returns null otherwise, and the call
   * then fails with a NullPointerException.
   */
  public static void logError(String msg, Throwable e) {
    getDefault().getLog().log(
        new Status(IStatus.ERROR, PLUGIN_ID,
                   msg, e));
  }

  public static void logWarning(String msg) {
    getDefault().getLog().log(
        new Status(IStatus.WARNING, PLUGIN_ID,
                   msg, null));
  }

}
