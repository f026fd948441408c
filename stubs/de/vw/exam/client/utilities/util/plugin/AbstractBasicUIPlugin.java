// Stand-in for the host client's UI plug-in base class.
package de.vw.exam.client.utilities.util.plugin;

import de.vw.exam.client.utilities.util.log.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public abstract class AbstractBasicUIPlugin {

  private static final String SETTINGS_FILE = "dialog_settings.xml";

  private final ILog log = new PluginLog();
  private DialogSettings dialogSettings;

  public void start(BundleContext context) throws Exception {
  }

  public synchronized void stop(BundleContext context) throws Exception {
    if (dialogSettings != null) {
      Path dir = stateDir();
      Files.createDirectories(dir);
      dialogSettings.save(dir.resolve(SETTINGS_FILE).toString());
    }
  }

  public ILog getLog() { return log; }

  public synchronized IDialogSettings getDialogSettings() {
    if (dialogSettings == null) {
      dialogSettings = new DialogSettings("Workbench");
      Path file = stateDir().resolve(SETTINGS_FILE);
      if (Files.exists(file)) {
        try {
          dialogSettings.load(file.toString());
        } catch (IOException e) {
          Log.logger(this).warn("Unable to read dialog settings " + file, e);
        }
      }
    }
    return dialogSettings;
  }

  private Path stateDir() {
    String base = System.getProperty("exam.client.state.dir");
    Path root = base != null ? Paths.get(base) : Paths.get(System.getProperty("user.home"), ".exam-client");
    return root.resolve(getClass().getName());
  }

  private final class PluginLog implements ILog {

    private final CopyOnWriteArrayList<ILogListener> listeners = new CopyOnWriteArrayList<>();

    public void addLogListener(ILogListener listener) { listeners.addIfAbsent(listener); }

    public void removeLogListener(ILogListener listener) { listeners.remove(listener); }

    public Bundle getBundle() { return null; }

    public void log(IStatus status) {
      Log.logger(AbstractBasicUIPlugin.this).log(status);
      for (ILogListener listener : listeners) {
        listener.logging(status, status.getPlugin());
      }
    }
  }
}
