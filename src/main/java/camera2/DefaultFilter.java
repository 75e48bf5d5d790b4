/*
 * Filter whose key is the base class's default filter key.
 */
package camera2;

import androidx.annotation.NonNull;

public final class DefaultFilter extends BaseFilter {

  @NonNull
  @Override
  public String getFilterKey() {
    return getDefaultFilterKey();
  }

}
