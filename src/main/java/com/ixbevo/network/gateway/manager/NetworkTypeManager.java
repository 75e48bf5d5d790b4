/*
 * Reports whether the device's active connection is Wi-Fi, cellular or something else, through a
 * single process-wide instance. getNetworkType detects the type on its first call, using the
 * public context field, and caches it in a volatile field. Later calls return the cached value
 * without checking again. The context must be assigned before that first call; if it is still
 * null, OTHER is cached.
 */
package com.ixbevo.network.gateway.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkTypeManager {

  public Context context;

  public volatile NetworkType networkType;

  public NetworkTypeManager() {
    // The flag is created but not kept
    new AtomicBoolean(false);
  }

  /**
   * The holder class is initialized on the first getInstance call, and JVM class initialization
   * makes that creation thread-safe.
   */
  public static final class InstanceHolder {

    public static final NetworkTypeManager INSTANCE = new NetworkTypeManager();
  }


  public static NetworkTypeManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public enum NetworkType {
    WIFI(1),
    CELLULAR(2),
    OTHER(3);


    public int type;

    NetworkType(int type) {
      this.type = type;
    }

    public int getType() {
      return type;
    }
  }

  @NonNull
  public NetworkType getNetworkType() {

    if (networkType == null) {

      // Double-checked locking: volatile lets other threads see the assigned value, and the second
      // check stops two threads from both detecting.
      synchronized (NetworkTypeManager.class) {
        if (networkType == null) {
          networkType = detectNetworkType(context);
        }
      }
    }

    return networkType;
  }

  @NonNull
  public final NetworkType detectNetworkType(Context context) {
    if (context == null) {
      return NetworkType.OTHER;
    } else {
      ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (conn == null) {
        return NetworkType.OTHER;
      } else {
        NetworkInfo network = conn.getActiveNetworkInfo();
        // A missing or unavailable active network yields OTHER.
        if (network != null && network.isAvailable()) {
          if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
          } else {
            // Any other transport type, such as Ethernet, maps to OTHER.
            return network.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.CELLULAR : NetworkType.OTHER;
          }
        } else {
          return NetworkType.OTHER;
        }
      }
    }
  }

}
