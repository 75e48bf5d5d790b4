/*
 * Starts the frequency configuration load and decides whether a frequency check may run, reading
 * and updating the flags on a NetDataManager.
 */
package network;

import player.callback.PlayerCallback;

import netinit.InitListener;

import networkapi.ConfigBiz;

import app.networkmonitor.NetworkConfigUtil;
import app.networkmonitor.NetworkLog;

public class NetworkBusinessImpl implements PlayerCallback {

	@Override
	public void handleEvent(NetDataManager manager, InitListener closable, ConfigBiz configBiz) {
		//e.g. 频次的初始化
		if (!manager.isFetching() && NetworkConfigUtil.isDebugFeatureEnabled()) {
			NetworkLog.debug("NetworkBusinessImpl", "initNetWorkService start");
			// Setting fetching before the load begins makes later calls skip this block while
			// fetching stays true.
			manager.setFetching(true);
			manager.loadConfig(configBiz);
			closable.onInitStart();
		}
	}

  @Override
  public boolean canHandle(NetDataManager manager) {
	long modifyTime = manager.getLastModifyTime(); // default: 0
	long now = System.currentTimeMillis();
	long dis = now - modifyTime;
	NetworkLog.debug("NetworkBusinessImpl", "executeFreqCheck dis=" + dis + "，" + manager.getMinTimeInterval());
	// Example: with lastModifyTime five minutes ago, dis is 300000, which is below 600000, so this
	// returns false; once ready is true it always returns false.
	return dis >= manager.getMinTimeInterval() && !manager.isReady();
  }
}
