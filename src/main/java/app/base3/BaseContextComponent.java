/*
 * Abstract base whose constructor accepts a Context but keeps nothing from it.
 */
package app.base3;

import android.content.Context;

public abstract class BaseContextComponent {
  public BaseContextComponent(Context context) {
  }
}
