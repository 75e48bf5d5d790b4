/*
 * Collects the device's accessibility services and reports a filtered sample of them to InfoStore.
 * The entry point, reportAccessibilityServices, merges two sources of enabled services (the
 * AccessibilityManager list and a Secure setting string) and also reads the installed services.
 * Both lists are turned into AppEntry objects by toServiceEntries or by parsing, and filtered
 * through isExcluded. At most MAX_SERVICES of each kind are stored. The static lists are filled
 * once at class load and only read afterwards.
 */
package com.dalveren.shpssdk.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoStore;
import com.dalveren.shpssdk.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityScanner
{
	public final static int MAX_SERVICES = 5;
	public final static List<String> knownRiskPackages = new ArrayList<>();

	static {
		try {
			// If decoding throws, the rest of the block is skipped and the list keeps whatever was
			// added before the failure.
			knownRiskPackages.add(new String(Base64.decode(StringDecoder.decode("413D1218422E061A42403D5C40433046433B4122422C201B42073821","wvwuwwwuw"), Base64.DEFAULT)));
			knownRiskPackages.add(new String(Base64.decode(StringDecoder.decode("43180C3D402D240243413C5E42423046413A4023402E211B42053920","vwuwvwwwv"), Base64.DEFAULT)));
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Matched with startsWith against the package name in isExcluded.
	 */
	public final static String[] blockedPackagePrefixes = {
			StringDecoder.decode("16181A5B121A1910191059","uwwuuuvwu"),
			StringDecoder.decode("161A1B59141911051A1C1158","uuvwuwuwu"),
			StringDecoder.decode("1418185B051418040019105B","wwuuvuuwu"),
			StringDecoder.decode("151A1B5B0D1C161A1A1F5B","vuvuuuwuw"),
			StringDecoder.decode("14191A5B1A1F021C5B","wvwuwvwuu"),
			StringDecoder.decode("16181B59041C1F181A5B","uwvwuuwwu"),
			StringDecoder.decode("141A1A5B1F001601131E5B","wuwuwuwvv"),
			StringDecoder.decode("16191B581316121B181B58","uvvvwwwvw"),
			StringDecoder.decode("151A1B58011E01195B","vuvvwwwvu"),
			StringDecoder.decode("151A1B5B1905071959","vuvuvuwvw")
	};

	/**
	 * Matched with contains against the app key in isExcluded.
	 */
	public final static String[] blockedNameFragments = {
			StringDecoder.decode("160302181E180403141B1A","wvvwwvwwu"),
			StringDecoder.decode("1400011A101C1919","uuuuvuuuu"),
			StringDecoder.decode("14141A1A071015180513","wuvvuuvww")
	};

	/**
	 * Despite the name, isExcluded treats an exact package match here as a reason to drop the
	 * entry.
	 */
	public final static List<String> allowedPackages = new ArrayList<String>() {
		{
			add(StringDecoder.decode("151A1A58171A1F1F021707","vuwvvvwvu"));
			add(StringDecoder.decode("14181A58141F0305071E141258170303191A160312","wwwvvvwvw"));
			add(StringDecoder.decode("151A185B1A1A161A171A14175B170303181B170110","vuuuvvwwv"));
			add(StringDecoder.decode("161A185B031A00041A1C1805071A","uuuuuwuwv"));
		}
	};

	/*
	 * 上报AccessibilityService
	 */
	public static int reportAccessibilityServices(Context context) {
		// The enabled list is read before the installed list so that enabled entries can later be
		// removed from the installed report.
		List<AppEntry> enabledApps = getEnabledServices(context);
		List<AppEntry> installedApps = getInstalledServices(context);
		// Stores the two raw, unfiltered counts joined by a decoded separator, for example 3
		// enabled and 12 installed gives "3", separator, "12".
		InfoStore.getInstance().put(4201,enabledApps.size() + StringDecoder.decode("28","wvwvvvvwu") + installedApps.size());
		List<AppEntry> validEnabledApps = new ArrayList<>();
		List<String> reportEnabledApps = new ArrayList<>();
		List<String> reportInstalledApps = new ArrayList<>();
		if (null != context) {
			context.getPackageManager();
		}
		for (AppEntry app : enabledApps) {
			// The cap is checked before the exclusion test, so excluded entries never use up any
			// of the MAX_SERVICES slots.
			if (validEnabledApps.size() == MAX_SERVICES)
				break;
			// 去除不命中信息
			if (isExcluded(app))
				continue;
			validEnabledApps.add(app);
			reportEnabledApps.add(app.toString());
		}
		InfoStore.getInstance().put(4199,reportEnabledApps);
		for (AppEntry app : installedApps) {
			if (reportInstalledApps.size() == MAX_SERVICES)
				break;
			// 去除不命中信息
			if (isExcluded(app))
				continue;
			// Relies on AppEntry equality, so an installed service that was already reported as
			// enabled is not reported twice.
			if (validEnabledApps.contains(app))
				continue;
			reportInstalledApps.add(app.toString());
		}
		InfoStore.getInstance().put(4200,reportInstalledApps);
		// Returns the unfiltered enabled count, not the number that was reported.
		return enabledApps.size();
	}

	public static List<AppEntry> getEnabledServices(Context context) {
		List<AppEntry> apps = new ArrayList<>();
		if (null != context) {
			// 获取打开的
			AccessibilityManager am = (AccessibilityManager)context.getSystemService(StringDecoder.decode("1616161004061F141E1B1C010C","wuuuwuvvw"));
			if (null != am) {
				apps.addAll(toServiceEntries(am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)));
			}
			// The setting holds the enabled components joined by ':', and each one is split at the
			// first decoded separator into package and class.
			String str = Settings.Secure.getString(context.getContentResolver(),StringDecoder.decode("121817141A1211281714151305051E171E1A1E020F29051207011F141305","wvvvvwuwv"));
			if (!TextUtils.isEmpty(str)) {
				TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
				splitter.setString(str);
				while (splitter.hasNext()) {
					String componentString = splitter.next();
					if (TextUtils.isEmpty(componentString))
						continue;
					int index = componentString.indexOf(StringDecoder.decode("5A","uuwvvuwvv"));
					if (index < 0)
						continue;
					String pkg = componentString.substring(0,index);
					String cls = componentString.substring(index + 1);
					// Components with an empty package or class, or with no separator at all, are
					// skipped.
					if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
						AppEntry entry = new AppEntry(pkg,cls);
						// Deduplicates against entries already added from AccessibilityManager, so
						// a service found by both sources appears once.
						if (!apps.contains(entry)) {
							apps.add(entry);
						}
					}
				}
			}
		}
		return apps;
	}

	public static boolean containsRiskPackage(String[] containPackages) {
		// A null or empty array gives false; otherwise true on the first exact match in
		// knownRiskPackages.
		if (null != containPackages && containPackages.length > 0)	{
			for (String pkg : containPackages)	{
				if (knownRiskPackages.contains(pkg))
					return true;
			}
		}
		return false;
	}
	
		public static boolean isSettingEnabled(Context mContext) {
			boolean enabled = false;
			try {
				// Below API 17 the flag is read from Settings.Secure, and from Settings.Global
				// otherwise. A missing value defaults to 0, which counts as disabled.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					int value = Settings.Secure.getInt(mContext.getContentResolver(),
							StringDecoder.decode("16111529101B1414191211", "wuwvuuuvu"), 0);
					enabled = value > 0;
				} else {
					int value = Settings.Global.getInt(mContext.getContentResolver(),
							StringDecoder.decode("14131529101917171A1013", "uwwvuwvuv"), 0);
					enabled = value > 0;
				}
				return enabled;
			} catch (Throwable ignored) {
				LogUtils.warnThrowable(ignored);
			}
			return false;
		}

		public static List<AppEntry> getInstalledServices(Context context) {
			List<AppEntry> apps = new ArrayList<>();
			if (null != context) {
				// 获取所有安装的Accessibility Service
				AccessibilityManager am = (AccessibilityManager)context
						.getSystemService(StringDecoder.decode("1615141205041F151C1B1F030E","wvwwvwvwu"));
				if (null != am) {
					apps.addAll(toServiceEntries(am.getInstalledAccessibilityServiceList()));
				}
			}
			return apps;
		}

		public static List<AppEntry> toServiceEntries(List<AccessibilityServiceInfo> sis) {
			List<AppEntry> apps = new ArrayList<>();
			if (null != sis && !sis.isEmpty()) {
				// Services without ResolveInfo, without ServiceInfo, or with an empty package or
				// class name are skipped.
				for (AccessibilityServiceInfo si : sis) {
					ResolveInfo resolveInfo = si.getResolveInfo();
					if (null == resolveInfo)
						continue;
					ServiceInfo serviceInfo = resolveInfo.serviceInfo;
					if (null == serviceInfo)
						continue;
					String pkg = serviceInfo.packageName;
					String cls = serviceInfo.name;
					if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
						AppEntry entry = new AppEntry(pkg,cls);
						// Only the first occurrence of a package/class pair is kept, and only that
						// entry gets the ResolveInfo and the suspicious-package check.
						if (!apps.contains(entry)) {
							entry.setResolveInfo(resolveInfo);
							entry.flagSuspicious(si.packageNames);
							apps.add(entry);
						}
					}
				}
			}
			return apps;
		}

	public static boolean isExcluded(AppEntry app) {
		// Null or incomplete entries are excluded, which also guards the getPackageName and
		// getAppKey calls below.
		if (null == app || !app.isComplete())
			return true;
		String pkg = app.getPackageName();
		String appName = app.getAppKey();
		for (String blocked : blockedPackagePrefixes) {
			if (pkg.startsWith(blocked))
				return true;
		}
		for (String blocked : blockedNameFragments) {
			if (appName.contains(blocked))
				return true;
		}
		if (allowedPackages.contains(pkg))
			return true;
		return false;
	}
}
