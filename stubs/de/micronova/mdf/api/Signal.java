// Stand-in for the MDF library.
package de.micronova.mdf.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class Signal {
  private final String label;
  private final double[] values;

  public Signal(String label, byte[] data) throws IOException, ClassNotFoundException {
    this.label = label;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
      final Object o = in.readObject();
      if (!(o instanceof double[])) {
        throw new ClassNotFoundException("Signal data is not a double[]: " + (o == null ? null : o.getClass().getName()));
      }
      this.values = (double[]) o;
    }
  }

  public String getLabel() { return label; }
  public double[] getValues() { return values; }
}
