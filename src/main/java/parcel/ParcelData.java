/*
 * Holds parcel read state: integer-keyed offsets, a read position and a file descriptor, plus a
 * Node tree built from mutable children lists.
 */
package parcel;

import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParcelData {
  public final Map<Integer, Long> offsets = new ArrayMap<>();

  public static class Node {
    public List<Node> children=new ArrayList<>();

    public List<Node> getChildren() {
      return children;
    }

  }

  public static class Placeholder {
  }

  public long position;

  public ParcelFileDescriptor descriptor;
}
