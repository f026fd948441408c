// Stand-in for the host client's RCP helpers.
package de.vw.exam.client.utilities.util.rcp;

import de.vw.exam.client.utilities.util.log.Log;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public final class RCPTools {

  private RCPTools() {
  }

  public static void setExamHelp(Shell shell, String helpId) {
    shell.addListener(SWT.Help, e -> Log.logger(RCPTools.class).info("Help requested: " + helpId));
  }
}
