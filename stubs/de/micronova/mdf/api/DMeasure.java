// Stand-in for the MDF library.
package de.micronova.mdf.api;

import java.util.ArrayList;
import java.util.List;

public class DMeasure {
  private final List<Signal> signals = new ArrayList<>();

  public void addSignal(Signal signal) { signals.add(signal); }
  public List<Signal> getSignals() { return signals; }
}
