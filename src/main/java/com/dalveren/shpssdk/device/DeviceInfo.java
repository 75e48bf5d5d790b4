/*
 * Collects device, network, storage, sensor, package and identity attributes from Android system
 * services, files, shell commands, content providers and reflection, and turns each into a string,
 * an array or a bit-flag set. All of DeviceInfo's own methods are static, and most catch every
 * Throwable and return "", an empty array, null or false instead of failing, so callers must treat
 * those values as "unavailable". Literal text such as service names, permission names, separators,
 * regexes and keys is kept encoded and passed through StringDecoder.decode where it is used.
 * hasPermission gates many platform calls and canConnectLocalSocket backs the socket probes.
 * mergeWithNativeList combines a Java list with one from NativeBridge so that list positions
 * become bits in a long, and getStorageInfo, formatBytes and classifyRam chain into the storage
 * summaries. Static fields cache the chosen external directory and one meta-data integer between
 * calls.
 */
package com.dalveren.shpssdk.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.Os;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalveren.shpssdk.model.ParamBag;
import com.dalveren.shpssdk.ParcelData;
import com.dalveren.shpssdk.NativeBridge;
import com.dalveren.shpssdk.timesync.TimeSyncManager;
import com.dalveren.shpssdk.device.collector.location.LocationSource2;
import com.dalveren.shpssdk.util.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {

	public static TelephonyManager telephonyManager;

	/**
	 * Sentinel used by isInvalid: a value exactly equal to this decoded string, compared
	 * case-sensitively, is treated the same as null or empty.
	 */
	public static final String invalidValue = StringDecoder.decode("45444F46464F47474C45464F46464F4747", "uvuvvuwwv");
	public static final String fallbackValue = StringDecoder.decode("45464F45454D46464D45464F45454D4646", "uvuuuwvvw");

	public static final String simpleClassName = DeviceInfo.class.getSimpleName();

	/**
	 * 已知包名列表，由 findKnownPackage 查找
	 */
	public static String[] KNOWN_PACKAGE_NAMES = new String[] { StringDecoder.decode("1110580519150158171B1104181F13590E061A061313581E19050214191A1204", "uuvwvwwvv"), StringDecoder.decode("190411591A1018001417025812130D0718041312581A161B16101204", "vvvwwuwww"), StringDecoder.decode("16181B580600111A151A1313580600111A1E1C1313", "uwvvuuuuv"), StringDecoder.decode("161A1A5B171F11061C1B1259161D1718121007", "uuwuuvvuu"), StringDecoder.decode("16191B58061A10035914061D46454D00", "uvvvuuvww"), StringDecoder.decode("151A1B59061913035B17051D47454E21181A1A", "vuvwuvuwu"), StringDecoder.decode("14181B5B111803171212591F12", "wwvuuwvuw"), StringDecoder.decode("16191A59150F1D1F581819151E1A1316191C1C1719", "uvwwvvwwv"), StringDecoder.decode("14191B590700191E02161F58051E0113161F", "wvvwuuvuw"), StringDecoder.decode("16181A59011A071D1A1D1900025B1816101C061C", "uwwwuuwwu"), StringDecoder.decode("141818591E1E181105181801591E1E181102041207", "wwuwuwvvw"), StringDecoder.decode("16191B58041600041E1E58050315040104160113", "uvvvwwuvw"), StringDecoder.decode("15181A59031A00161D0507051E03105B141B1205181E13", "vwwwwuuuu"), StringDecoder.decode("15191B580603170512030502580614041E06021204191C13", "vvvvuwvwv"), StringDecoder.decode("151A18581A1A171F1A13001B151B105B021919191D13051A", "vuuvwuuvv"), StringDecoder.decode("151918581E001B000E1F175B111718120119191A06", "vvuvvuwuv"), StringDecoder.decode("16191B581018161F195B1E1317101A185814051D13121E0118045B050419", "uvvvwuwvu"), StringDecoder.decode("141A1A5B04181A1A0C025B0F05180413125B1F1A181E591A1912101B5B131001", "wuwuwwvvu"), StringDecoder.decode("1419185B020D0F5B16190F021D130713", "wvuuvuvuw"), StringDecoder.decode("050418591403071210070C5900051B5B18141B17101204", "uvwwvvuuu"), StringDecoder.decode("15181858001E040302171B1104191E12591B1914", "vwuvvwvww"), StringDecoder.decode("14181859031F070200161B11051A1F1158010F1B", "wwuwuvuvu"), StringDecoder.decode("15181A59031F050203171B13051A1F1358010C04", "vwwwuvwvv"), StringDecoder.decode("15191A59031C070202171A13051A1C11581C1F02", "vvwwuuuvw"), StringDecoder.decode("15181A5B011F070303171B1307181F1159010E10", "vwwuwvuwv"), StringDecoder.decode("161A1859001C05010314191105191C135B110506", "uuuwvuwuv"), StringDecoder.decode("031807581447474743150E031306581A1A141C1B18155B15165B070518", "wwwvuvwuw"), StringDecoder.decode("14181A58131005021D161E5911021419100F1E591919051A180347", "wwwvwuwwu"), StringDecoder.decode("1618185B18161A181B1F1A175B0C121015", "uwuuuuwwu"), StringDecoder.decode("0E1E161D12580F051304011204", "vwwvwvwvv"), StringDecoder.decode("15181B5B1305171404170E055B11161D121A1914", "vwvuwwvwv"), StringDecoder.decode("1910015814180F1B181414011F1A1858021B030714", "wuuvuvvww"), StringDecoder.decode("151A1B5B011F131F4C4F5B171B12041A1F115819191617021C191B151D1314021307", "vuvuvvuvu"), StringDecoder.decode("16181B58111C191200101E0C051D1A02", "uwvvuuwuw"), StringDecoder.decode("031905581744454543150F0113055B1818141C1A1A1558161459070519", "wvuvvuuww"), StringDecoder.decode("14181858010E0E5817190E021E10041258151B181B13", "wwuvuvwvv"), StringDecoder.decode("15181A591105141405170E045913161E121B191414", "vwwwuwuww"), StringDecoder.decode("16181A5901161B120C5B16191307181C125B1818141C020F19191614031E181B", "uwwwuwuvu"), StringDecoder.decode("14191A59051E12181628040359021801141B14191903041819", "wvwwvwuuw"), StringDecoder.decode("16181B59161F03161912131F161B591F071D1945", "uwvwuwvww"), StringDecoder.decode("1C1A5903175B120E061A0612114041", "uuwuvuwvv"), StringDecoder.decode("1C1A59031E0702021719140705", "uuwuwuvwv"), StringDecoder.decode("16191B5B1218141F195B1E1314121A1A5814051D13111C011A045B050419", "uvvuuuuvu"), StringDecoder.decode("14191B5B181A141E1A120318161910580319181A1E10071A581B1F0313", "wvvuuuvwv")};
	
	public static final Pattern matchPattern = Pattern.compile(StringDecoder.decode("295D2D465A4E375B312A0E440B4D5E0D430A5F2E465B4E365B302A0C470B5F53", "wuvvwwvvw"));
	
	/**
	 * -1 means no value has been read yet; getMetaDataValue replaces it with the meta-data
	 * integer, or with 0 after a failure, so only the first attempt that reaches a context does
	 * the lookup.
	 */
	public static int cachedMetaDataValue = -1;

	/**
	 * Base list for getInputMethodPackages; mergeWithNativeList puts these entries first, so each
	 * entry's index here is also its bit position in the returned flags.
	 */
	public static List<String> inputMethodWhitelist = new ArrayList<String>() {
		{
			add(StringDecoder.decode("14191B591B1301101704135819101B002A001E18060201581B101B02", "wvvwuvuuv"));
			add(StringDecoder.decode("14181B59181F150718011E04035B1B1318021E1A13", "wwvwuvvuw"));
			add(StringDecoder.decode("16191A58031800141F0606051F03125B16191104181F13", "uvwvwwuww"));
			add(StringDecoder.decode("1519185B011902141E0506071C011312190258171B1107191E13", "vvuuuvwwv"));
			add(StringDecoder.decode("15181A5B140F1F1E591B18151C1B1314181D1F1619", "vwwuwvuvw"));
		}
	};

	/**
	 * Filled by getCachedDirectory; it stays null until a lookup yields a directory, and because
	 * the cache test is for non-null, a failed or null lookup is simply repeated on the next call.
	 */
	public static File cachedDirectory = null;

	public static File getCachedDirectory() {
		if (cachedDirectory != null) {
			return cachedDirectory;
		}
		try {
			// The app-named folder under the external root is built only on Q or later when the
			// app is not running with legacy external storage; every other case caches the
			// external storage root itself.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
				// The context comes from the RiskTokenManager2 singleton, not a parameter, so a
				// missing context throws here and the catch returns null.
				Context context = RiskTokenManager2.getInstance().getContext();
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("5834191107191F135A131403145A", "wuwuuvvwu") + context.getPackageName() + StringDecoder.decode("5A101C19100559321A0218191A1412", "uvuuuvvvu");
				File dir = new File(path);
				// If the folder neither exists nor can be created, the app-specific downloads
				// directory is used instead; the platform may return null for it, and that null is
				// returned without being cached.
				if (!(dir.exists() || dir.mkdirs())) {
					dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				}
				cachedDirectory = dir;
				return cachedDirectory;
			}
			cachedDirectory = Environment.getExternalStorageDirectory();
			return cachedDirectory;
		}
		catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}



	/***
	 * 获取运行内存信息
	 */
	public static String getMemoryInfo(Context context) {
		// Stays "" when the service lookup or the memory query throws, so callers never receive a
		// partial string.
		String info = "";
		try {
			ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecoder.decode(
					"1415031F001C020F", "uvwvvuvvu"));

			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);

			// The result is the rounded class from formatMemorySize, a separator, the exact total
			// in bytes with a suffix, then used bytes with another suffix; for example total
			// 4,000,000,000 and available 1,500,000,000 give used 2,500,000,000.
			info = formatMemorySize(mi) + StringDecoder.decode("5A", "vwwwuwuvu") + mi.totalMem + StringDecoder.decode(
					"3459", "vuwuvwuvv") + (mi.totalMem - mi.availMem) + StringDecoder.decode("35", "wvwwuvvwv");
		}
		catch (Throwable ignored) {
			LogUtils.warnThrowable(ignored);
		}
		return info;
	}

	/***
	 * 判断是否是在独立进程中
	 */
	public static boolean isIsolatedUid() {
		// Only the part of the uid below 100000 is tested against 90000; for example uid 1099123
		// gives 99123 and true, while 10123 gives false. Before Lollipop the result is always
		// false.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
			   && ((Os.getuid() % 100000) >= 90000);
	}

	/***
	 * 根据大小分类，无法分类时返回原值
	 */
	public static String classifyRam(String text) {
		String memoryClass = text;
		try {
			// A decoded unit suffix is stripped and the float is truncated, so text for 59.6
			// becomes 59; a null, unparsable or suffix-free non-number input is swallowed by the
			// catch and returned unchanged.
			int totalRam = (int)Float.parseFloat(text.replace(StringDecoder.decode("3037", "wuuwwwuvw"), ""));
			// Thresholds run from largest to smallest and the first strict match wins, so 59 lands
			// in the >45 bucket; values of 18 or less match nothing and keep the original text.
			if (totalRam > 780) {
				memoryClass = StringDecoder.decode("442234", "uvvwwwwuu");
			}
			else if (totalRam > 520) {
				memoryClass = StringDecoder.decode("41414E3234", "vwvuvvuwv");
			}
			else if (totalRam > 260) {
				memoryClass = StringDecoder.decode("4046443134", "uwvvvuwvv");
			}
			else if (totalRam > 130) {
				memoryClass = StringDecoder.decode("4440413035", "vuwwwuuvu");
			}
			else if (totalRam > 95) {
				memoryClass = StringDecoder.decode("47444E3235", "vvvuwuuwv");
			}
			else if (totalRam > 45) {
				memoryClass = StringDecoder.decode("40413234", "vuuvvwvuw");
			}
			else if (totalRam > 18) {
				memoryClass = StringDecoder.decode("46473135", "uuvwuvvwu");
			}
		}
		catch (Throwable ignored) {

		}
		return memoryClass;
	}

	/***
	 * 获取输入法的packageNames
	 */
	public static Pair<String[], Long> getInputMethodPackages(Context context, boolean filter) {
		// Bit i is set when the entry at index i of the merged whitelist is an installed input
		// method; with filter false the flags stay 0.
		long flags = 0L;
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(
					"1C190500022A1A10031D1811", "uwuuvuwuw"));
			List<InputMethodInfo> methodInfos = imm.getInputMethodList();
			List<String> whitePackageNames = null;
			if (filter) {
				// The merged list is built once before the loop, combining the Java whitelist with
				// native entries requested under key 4114, so every index lookup below sees the
				// same list.
				whitePackageNames = mergeWithNativeList(4114, inputMethodWhitelist);
			}

			if (methodInfos != null && !methodInfos.isEmpty()) {
				List<String> packageNames = new ArrayList<>();
				for (InputMethodInfo inputMethodInfo : methodInfos) {
					String packageName = inputMethodInfo.getPackageName();
					// Empty names and repeats are skipped before counting, so the cap of 10 counts
					// distinct packages.
					if (!TextUtils.isEmpty(packageName) && !packageNames.contains(packageName)) {
						if (filter) {
							int idx = whitePackageNames.indexOf(packageName);
							if (idx >= 0) {
								// mergeWithNativeList stops at 64 entries and the Java whitelist
								// has five, so idx is at most 63 and the shift stays inside the
								// long.
								flags |= 1L << idx;
							}
						}
						packageNames.add(packageName);
						if (packageNames.size() == 10) {
							break;
						}
					}
				}
				String[] packageNameArray = new String[packageNames.size()];
				return new Pair<>(packageNames.toArray(packageNameArray), flags);
			}
		}
		catch (Throwable ignored) {

		}

		// Reached when no input methods are listed or a call throws; flags set before an exception
		// are still returned, but the package names gathered so far are not.
		return new Pair<>(new String[0], flags);
	}

	/***
	 * 获取用户安装的第三方应用信息
	 */
	public static String[] getInstalledAppInfos(Context context) {
		// Returns up to 10 records built by appendPackageInfo, one for each non-system app that
		// requests one particular decoded permission, or null when none qualify or the query
		// fails.
		try {
			PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			if (apps != null && !apps.isEmpty()) {
				List<String> listGetPermission = new ArrayList<>();
				StringBuilder packageInfo = new StringBuilder();
				for (int index = 0; index < apps.size(); index++) {
					ApplicationInfo applicationInfo = apps.get(index);
					//  过滤系统应用
					if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						continue;
					}
					try {
						// The inner catch limits a failure to this one package; the loop moves on
						// to the next app.
						PackageInfo currentPackageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
						String[] permissions = currentPackageInfo.requestedPermissions;
						// Apps that request no permissions are dropped without reaching the flag
						// test.
						if (permissions != null && permissions.length > 0) {
							boolean flag = false;
							for (String permission : permissions) {
								if (TextUtils.equals(permission, StringDecoder.decode("141B1204191E11580510071B1F05041C191B5B34353533242629383A363D293A383637213C3A38", "uuvvvwuvu"))) {
									flag = true;
									break;
								}
							}
							//  未找到该权限，忽略
							if (!flag) {
								continue;
							}
							// One builder is reused for every app: appendPackageInfo clears it
							// first, so its text must be copied with toString before the next app
							// overwrites it.
							appendPackageInfo(packageInfo, pm, currentPackageInfo);
							listGetPermission.add(packageInfo.toString());
						}
					}
					catch (Throwable ignored) {

					}
					// Checked after every app, including skipped ones, so the loop ends as soon as
					// the tenth record has been added.
					if (listGetPermission.size() == 10) {
						break;
					}
				}
				if (!listGetPermission.isEmpty()) {
					return listGetPermission.toArray(new String[listGetPermission.size()]);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 检查字符串是否为空或者无效值
	 */
	public static boolean isInvalid(final String value) {
		// Used by getWifiInfoJson to reject BSSIDs; any non-empty string other than the sentinel
		// counts as valid.
		return value == null || value.equals("") || value.equals(DeviceInfo.invalidValue);
	}

	/***
	 * 检查SSID是否为空或者为指定的无效值
	 */
	public static boolean isInvalidSsid(final String value) {
		// Besides null and empty, two fixed decoded SSID values count as invalid; getWifiInfoJson
		// uses this test to decide when to fall back to configured networks and then to scan
		// results.
		return value == null || value.equals("") || value.equals(StringDecoder.decode("49031B1C181900185706051C1348", "uvuwvvwvw")) || value.equals(
				StringDecoder.decode("460F", "vwwuvuuuv"));
	}

	/***
	 * 将inode id 转成 String 返回
	 */
	public static String getFileInode(String path) {
		// "" is returned when the path is empty, the file does not exist, or neither strategy
		// below yields an inode.
		String inode = "";
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					// Os.stat reads st_ino directly; before Lollipop or on any failure, inode
					// stays empty and the shell fallback runs instead.
					inode = Long.toString(Os.stat(path).st_ino);
				}
			} catch (Throwable ignored) {
				;
			}

			if (TextUtils.isEmpty(inode)) {
				try {
					// The fallback runs a decoded command with the path appended and looks for two
					// decoded markers in its output.
					String output = PackageUtils.execCommand(StringDecoder.decode("0501170257", "vuvvwwwuv")+path);
					int firstSpace = output.indexOf(StringDecoder.decode("3C181913124C", "uvvwwvwuu"));
					int secondSpace = output.indexOf(StringDecoder.decode("391F1B1C064D", "uvuwuwwuw"));
					// Both markers must be present with the first one earlier; the inode is the
					// text from six characters past the first marker's start up to the second
					// marker, trimmed.
					if (firstSpace >=0 && firstSpace < secondSpace) {
						int prefixLen = 6;
						inode = output.substring(firstSpace + prefixLen, secondSpace).trim();
					}
				} catch (Throwable ignored) {
					;
				}

			}
		}
		return inode;
	}

	/***
	 * 获取当前连接wifi的SSID
	 */
	public static String getWifiSsid(Context context) {
		try {
			// This branch covers only API level 27, above O and below P, where the SSID comes from
			// the active NetworkInfo's extra info; every other level reads WifiManager's
			// connection info.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
				ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(
						"141A19181016021E031E010E", "wuwvuuvwu"));
				assert connManager != null;
				NetworkInfo info = connManager.getActiveNetworkInfo();

				if (info != null && info.isConnected()) {
					if (info.getExtraInfo() != null) {
						// A decoded character is removed from the extra info; a missing,
						// disconnected or extra-less network falls through to "".
						return info.getExtraInfo().replace(StringDecoder.decode("57", "uuwuuvvvw"), "");
					}

				}
			}
			else {
				WifiManager wifiManager = (WifiManager)context.getSystemService(StringDecoder.decode("001F131E",
						"wvuwvuvvw"));
				assert wifiManager != null;
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// A null connection info or SSID throws here, and the catch turns it into "". A
				// decoded character is stripped from the SSID that is returned.
				return wifiInfo.getSSID().replace(StringDecoder.decode("55", "wvuvwwuww"), "");
			}

		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}
		return "";
	}

	/**
	 * Runs the argument array as a process and returns its standard output with every line ended
	 * by '\n'. An IOException stops reading and returns whatever was collected so far, possibly
	 * "". Standard error is not read.
	 */
	public static String runCommand(String[] command) {
		StringBuilder result = new StringBuilder();
		BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;

			while ((line = reader.readLine()) != null) {
				result.append(line).append('\n');
			}
			reader.close();
		}
		catch (IOException ignored) {

		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException ignored) {

				}
			}
		}
		return result.toString();

	}

	/**
	 * 获取设备ID，有两个时优先取第二个
	 *
	 * @param context 上下文
	 * @return 设备ID
	 */
	public static String getSimInfo(final Context context) {
		// On M and later one decoded permission is required in addition to the one checked below;
		// lacking either returns "" before any identifier is read.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (!hasPermission(context,
					StringDecoder.decode("171913041A1F13580513051A1F06051E191B582532373129273E3A3832282521372333",
							"vwwvuvwvu"))) {
				return "";
			}
		}

		if (!hasPermission(context,
				StringDecoder.decode("16181205181C13580612041B1E04061E191859243336332A273E393933292423342333",
						"wvvwwuwvv"))) {
			return "";
		}

		String serial = "";
		try {
			ArrayList<String> deviceId = TelephonyInfo.getAllDeviceIds(context);
			if (deviceId.size() > 0) {
				// With exactly two ids the second is preferred; when it is empty, or when there is
				// one id or more than two, the first is used.
				if (deviceId.size() == 2) {
					serial = deviceId.get(1);
				}
				if (TextUtils.isEmpty(serial)) {
					serial = deviceId.get(0);
				}
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}

		return serial;
	}

	/***
	 * 获取应用签名
	 */
	public static String getAppSignatureHash(Context context) {
		// Only the first signature of this app is hashed through CryptoUtils.hashBytes; any
		// failure, including missing package data, returns "".
		try {
			String packageName = context.getPackageName();
			return CryptoUtils.hashBytes(context.getPackageManager()
										 .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
										 .signatures[0]
										 .toByteArray());
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			return "";
		}
	}

	/***
	 * 获取系统属性
	 */
	public static String getSystemProperty(String property) {
		// System.getProperty returns null for an unset key, so callers can receive null as well as
		// ""; only an empty or null property name short-circuits to "".
		String value = "";
		try {
			if (!TextUtils.isEmpty(property)) {
				value = System.getProperty(property);
			}

		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}
		return value;
	}

	/***
	 * 获取系统属性信息
	 */
	public static String getSystemPropertyInfo() {
		StringBuilder info = new StringBuilder();
		// The second property is read only when the first is present, giving first + separator +
		// second, or first + separator when the second is empty; a missing first property gives
		// "".
		String value = getSystemProperty(StringDecoder.decode("1D0303065907051A0D0C3F180503", "uwwvwwwuu"));
		if (!TextUtils.isEmpty(value)) {
			info.append(value).append(StringDecoder.decode("4C", "vuuwwvwwu"));
		}

		if (info.length() > 0) {
			value = getSystemProperty(StringDecoder.decode("1D0103055B0605190E0C25180701", "uuwuuvwvv"));
			if (!TextUtils.isEmpty(value)) {
				info.append(value);
			}
		}
		return info.toString();
	}

	/**
	 * Overwrites the builder with one comma-separated record: first install time, package name,
	 * label, version code, version name, a marker that is non-zero only for never-updated apps,
	 * and the base APK's inode. Nothing is written when the package info or the package manager is
	 * null.
	 */
	public static void appendPackageInfo(StringBuilder packageInfo, PackageManager pm, PackageInfo currentPackageInfo) {
		if (currentPackageInfo != null && pm != null) {
			if (packageInfo == null) {
				packageInfo = new StringBuilder();
			}
			// Clearing first lets getInstalledAppInfos reuse one builder across apps without text
			// from the previous record leaking in.
			packageInfo.setLength(0);
			//包首次安装时间
			packageInfo.append(currentPackageInfo.firstInstallTime).append(',');
			//包名处理
			String packageName = currentPackageInfo.applicationInfo.packageName;
			if (!TextUtils.isEmpty(packageName)) {
				// Names that begin with a decoded prefix have a decoded substring replaced; all
				// other names are written unchanged.
				packageName = packageName.startsWith(StringDecoder.decode("1619185B", "uvuuuuwuv")) ? packageName.replace(StringDecoder.decode("15191859", "vvuwvvvuw"), StringDecoder.decode("58", "uwwwuvuvw")) : packageName;
				packageInfo.append(packageName);
			}
			packageInfo.append(',');
			//包名 label
			packageInfo.append(normalizeText(currentPackageInfo.applicationInfo.loadLabel(pm).toString()));
			packageInfo.append(',');
			//包app version code
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
				// getLongVersionCode exists from P on; earlier levels fall back to the int
				// versionCode field.
				packageInfo.append(currentPackageInfo.getLongVersionCode());
			}
			else {
				packageInfo.append(currentPackageInfo.versionCode);
			}
			packageInfo.append(',');
			//包app version name
			packageInfo.append(currentPackageInfo.versionName);
			packageInfo.append(',');
			//包app 第一次安装与最后一次安装时间是否相同
			long firstInstallTime = currentPackageInfo.firstInstallTime;
			long lastUpdateTime = currentPackageInfo.lastUpdateTime;
			// The update time is written only when it equals the install time; otherwise 0. For
			// example, first 1000 and last 1000 give 1000, while first 1000 and last 2000 give 0.
			if (firstInstallTime == lastUpdateTime) {
				packageInfo.append(lastUpdateTime);
			}
			else {
				packageInfo.append(0);
			}
			packageInfo.append(',');
			// Inode of the base APK path from getFileInode, which may be "" and leaves the
			// record's last field empty.
			String inode = getFileInode(currentPackageInfo.applicationInfo.sourceDir);
			packageInfo.append(inode);
		}
	}

	/***
	 * 比较两组字段，相同位置的字段相等时置对应的bit
	 */
	public static int countMatchingFields(String[] params) {
		// Needs exactly two non-empty strings that each split into exactly five fields; any other
		// input returns 0.
		int flags = 0;
		if (params != null && params.length == 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
			String[] lastCache = params[0].split(StringDecoder.decode("59", "uuuvuvwvu"));
			String[] curCache = params[1].split(StringDecoder.decode("5A", "vwvuuuuvu"));
			if (lastCache != null && curCache != null && lastCache.length == 5 && curCache.length == 5) {
				int length = lastCache.length;
				final int bitToCompare = 1;
				// Field 0 is never compared and field i sets bit i-1, so matches in fields 1 and 3
				// give 1 + 4 = 5 and matches in all four give 15; empty fields never count as
				// matches.
				for(int index = bitToCompare; index < length; index++) {
					final String s2 = lastCache[index];
					final String s3 = curCache[index];
					if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3) && TextUtils.equals(s2, s3)) {
						flags |= 1 << (index - 1);
					}
				}
			}
		}
		return flags;
	}

	/***
	 * 蓝牙名称是否为空
	 */
	public static boolean isBluetoothNameEmpty() {
		// A device without an adapter counts as having an empty name, but an exception reports
		// false.
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter == null) {
				return true;
			}
			return TextUtils.isEmpty(bluetoothAdapter.getName());
		} catch (Throwable ignored) {
			return false;
		}
	}

	/***
	 * 获取 location mode
	 */
	@SuppressLint("MissingPermission")
	public static LocationSource2.SourceMode getLocationSourceMode(Context context) {
		// NONE is the answer unless a check proves otherwise, including on M and later when
		// neither location permission is granted.
		LocationSource2.SourceMode mode = LocationSource2.SourceMode.NONE;
		try {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				// Before M the mode comes from a decoded secure setting: equality with a decoded
				// value yields SETTING_ENABLED, and no mock check is done.
				String locationProviders = Settings.Secure.getString(context.getContentResolver(),
						StringDecoder.decode("1818151E2919191516011E191B", "uwvuvuvvw"));
				if (TextUtils.equals(StringDecoder.decode("47", "vuuuvvuvv"), locationProviders)) {
					mode = LocationSource2.SourceMode.SETTING_ENABLED;
				}
			}
			else if (hasPermission(context, StringDecoder.decode("171811071A1E125B061304181C06041F1A18583736363024252A303F38302A39383534223F393B", "vvuuuwvuv"))
					 || hasPermission(context,
					StringDecoder.decode("161B1105181C1258061207181E04061F191859343634322625293538342724322A3A393536213C3839", "wuuwwuvvv"))) {
				LocationManager locationManager = (LocationManager)context.getSystemService(StringDecoder.decode(
						"1B191514021E1819", "wvvuvwwwu"));
				// Only enabled providers are checked; the first one whose last known fix reports
				// isFromMockProvider sets MOCK_PROVIDER and ends the loop.
				List<String> providers = locationManager.getProviders(true);
				if (providers == null) {
					return mode;
				}
				for (String provider : providers) {
					@SuppressLint("MissingPermission") Location lastLocation = locationManager.getLastKnownLocation(provider);
					if (lastLocation != null && lastLocation.isFromMockProvider()) {
						mode = LocationSource2.SourceMode.MOCK_PROVIDER;
						break;
					}
				}
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return mode;
	}

	/***
	 * 获取扫描到或已配置的wifi列表
	 */
	public static String[] getWifiScanResults(Context context, int maxCount) {
		// Any one of three decoded permissions is enough; with none of them the result is an empty
		// array.
		try {
			if (hasPermission(context, StringDecoder.decode("14191104181F1358061005181F04051E19185B36363532252429353A36272532293B393534233C3939", "uwuvwvwvv"))
					|| hasPermission(context,
					StringDecoder.decode("161B12041A1E115B0512071B1F06041C1A1B593435353024262A333E3B332939383634213E3A38", "wuvvuwuuu"))
					|| hasPermission(context,
					StringDecoder.decode("141B1104181C1158071007181F04061C19195B34363532262629203C333C292421342232", "uuuvwuuvw"))) {
				WifiManager wifiManager = (WifiManager)context.getSystemService(StringDecoder.decode("021E101F",
						"uwvvwvvuv"));
				// Maps cleaned SSID to BSSID. Because this is a HashMap, it also fixes the output
				// order, which does not follow the scan order.
				Map<String, String> unfoundWifiSet = new HashMap<>();
				try {
					List<ScanResult> scanResults = wifiManager.getScanResults();
					if (scanResults != null && !scanResults.isEmpty()) {
						for (ScanResult scanResult : scanResults) {
							if (!TextUtils.isEmpty(scanResult.SSID)) {
								if (!unfoundWifiSet.containsKey(scanResult.SSID)) {
									// 发现wifi设置进 WifisSet 中
									unfoundWifiSet.put(removeSpecialChars(scanResult.SSID), scanResult.BSSID);
									// maxCount caps the number of distinct SSIDs; a maxCount of 0
									// or less never equals the size after a put, so it imposes no
									// cap.
									if (unfoundWifiSet.size() == maxCount) {
										break;
									}
								}
							}
						}
					}
				}
				catch (Throwable t) {
					LogUtils.warnThrowable(t);
					t.printStackTrace();
				}
				// 扫描结果为空时改用已配置的网络
				if (unfoundWifiSet.isEmpty()) {
					List<WifiConfiguration> wcfgs = wifiManager.getConfiguredNetworks();
					if (wcfgs == null || wcfgs.isEmpty()) {
						return new String[0];
					}
					for (WifiConfiguration wcfg : wcfgs) {
						if (!TextUtils.isEmpty(wcfg.SSID)) {
							if (!unfoundWifiSet.containsKey(wcfg.SSID)) {
								unfoundWifiSet.put(removeSpecialChars(wcfg.SSID), wcfg.BSSID);
								if (unfoundWifiSet.size() == maxCount) {
									break;
								}
							}
						}
					}
				}
				if (!unfoundWifiSet.isEmpty()) {
					String[] wifis = new String[unfoundWifiSet.size()];
					int idx = 0;
					for (String ssid : unfoundWifiSet.keySet()) {
						// Each entry is the SSID, a decoded separator, then the BSSID, or nothing
						// after the separator when the BSSID is empty.
						wifis[idx++] = ssid + StringDecoder.decode("5A", "vvwuwwvww") + (TextUtils.isEmpty(unfoundWifiSet.get(ssid)) ? "" : unfoundWifiSet.get(ssid));
					}
					return wifis;
				}
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}
		return new String[0];
	}

	/***
	 * 当前字符集无法编码时，按 ISO_8859_1 字节重新解码
	 */
	public static String normalizeText(String text) {
		// Null or empty input returns "" so callers can append the result without a null check.
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		// If a decoded charset's encoder cannot represent the text, its ISO-8859-1 bytes are
		// decoded again with a second decoded charset; a failure keeps the original text.
		if (!Charset.forName(StringDecoder.decode("32373D", "uuvvvvvuu")).newEncoder().canEncode(text)) {
			try {
				text = new String(text.getBytes(StandardCharsets.ISO_8859_1), StringDecoder.decode(
						"2323335A4F", "vwuwwuvvv"));
			}
			catch (Throwable ignored) {

			}
		}
		return text;
	}

	/**
	 * 判断cache dir是否可读
	 */
	public static boolean isCacheDirReadable(ParamBag paramBag) {
		boolean isReadable = false;
		try {
			// The context comes from the RiskTokenManager2 singleton, so this reports false until
			// that holder has a context.
			Context context = RiskTokenManager2.getInstance().getContext();
			if (context != null) {
				String basePath = context.getCacheDir().getAbsolutePath();
				// The path is two decoded segments below the app cache dir; canRead is false for a
				// missing directory, so a directory that does not exist also reads as unreadable.
				File directory = new File(basePath + File.separator + StringDecoder.decode(
						"595B", "wuwwwvvww") + File.separator + StringDecoder.decode("5858", "vvuvwwuvw") + File.separator);
				isReadable = directory.canRead();
				// Only a readable result writes a fixed decoded key/value pair into paramBag; a
				// null bag just skips the write.
				if (isReadable && (paramBag != null)) {
					paramBag.putIfNotEmpty(StringDecoder.decode("394742",
							"vuuuvvvwu"), StringDecoder.decode("47", "vuvvvwvwu"));
				}
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}
		return isReadable;
	}

	/**
	 * 获取存储信息
	 */
	public static String[] getStorageInfo(Context context, File path) {
		// The five slots are total bytes, used bytes and available bytes, each with a decoded
		// suffix, then the used percentage and a size class; a null path returns null instead of
		// an array.
		if (path == null) {
			return null;
		}
		String[] storageInfo = new String[5];
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				StatFs statFs = new StatFs(path.getAbsolutePath());
				storageInfo[0] = statFs.getTotalBytes() + StringDecoder.decode("35", "wuvvuuwuw");
				storageInfo[1] = (statFs.getTotalBytes() - statFs.getAvailableBytes()) + StringDecoder.decode(
						"37", "uuvwvuwuu");
				storageInfo[2] = statFs.getAvailableBytes() + StringDecoder.decode("34", "vwuwvwvuv");
				// The percentage is rounded half up by adding 0.5 before truncating: total
				// 64,000,000,000 and available 24,000,000,000 give 62.5, plus 0.5, so 63.
				storageInfo[3] = "" + (int)((statFs.getTotalBytes() - statFs.getAvailableBytes()) * 100D / statFs.getTotalBytes() + 0.5D);
				// formatBytes scales by 1024 (64,000,000,000 bytes gives exp 3 and about 59.6),
				// and classifyRam then maps that text to a bucket, or leaves it unchanged if it
				// cannot parse it.
				storageInfo[4] = classifyRam(formatBytes(statFs.getTotalBytes(), false));
			}
			else {
				// Below JELLY_BEAN_MR2 these StatFs byte getters are unavailable, so every slot
				// gets a fixed decoded placeholder; the catch below fills its own placeholders in
				// the same way.
				storageInfo[0] = StringDecoder.decode("3B36", "uwwuwuwww");
				storageInfo[1] = StringDecoder.decode("3934", "wuwuvuuvv");
				storageInfo[2] = StringDecoder.decode("3934", "wuuuuwwuv");
				storageInfo[3] = StringDecoder.decode("3836", "vwwwvwuuu");
				storageInfo[4] = StringDecoder.decode("3936", "wwuwwwuvw");
			}

		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);

			storageInfo[0] = StringDecoder.decode("3937", "wvvwuwvwu");
			storageInfo[1] = StringDecoder.decode("3B37", "uvvvvwvwv");
			storageInfo[2] = StringDecoder.decode("3936", "wwwuvuuuv");
			storageInfo[3] = StringDecoder.decode("3936", "wwuvvuuuv");
			storageInfo[4] = StringDecoder.decode("3834", "vuwwuwwwv");
		}
		return storageInfo;
	}

	/**
	 * 获取USB设备信息
	 */
	public static String getUsbDeviceInfo(Context context) {
		try {
			UsbManager usbManager = (UsbManager)context.getSystemService(StringDecoder.decode("030415", "vwwwvwvvw"));
			if (usbManager != null) {
				HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				UsbAccessory[] accessoryList = usbManager.getAccessoryList();
				if (deviceList.isEmpty() && null == accessoryList) {
					return "";
				}
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}


		return "";
	}

	/**
	 * 格式化size float
	 */
	public static String formatFloat(float size) {
		// Locale.ENGLISH keeps a '.' decimal separator whatever the device locale, so the aperture
		// and focal-length fields in getCameraInfo read the same on every device.
		return String.format(Locale.ENGLISH, StringDecoder.decode("53584713", "vvvuwvuuw"), size);
	}

	public static String removeSpecialChars(String ssid) {
		if (!TextUtils.isEmpty(ssid)) {
			// The decoded string is a regex for replaceAll; null or empty input returns "", and
			// getWifiScanResults uses the result as a map key.
			return ssid.replaceAll(StringDecoder.decode("54", "vvuuwvwww"), "");
		}
		return "";
	}

	public static String getDeviceModel() {
		String model = android.os.Build.MODEL;
		// Build.MODEL is mapped to "" when null, so callers can concatenate it directly.
		return model == null ? "" : model;
	}

	/**
	 * Get sim card state name
	 *
	 * @return "" if state is unknown
	 */
	public static String getSimStateName(int state) {
		// Codes 0 to 9 each map to their own decoded name; any other value, negative or above 9,
		// returns "".
		switch (state) {
			case 0:
				return StringDecoder.decode(
						"253F382A262134213029233B3E3B3A223B",
						"vvuuuuuuu");
			case 1:
				return StringDecoder.decode(
						"243C3B2A262334213328343426303921",
						"wuvuuwuuv");
			case 2:
				return StringDecoder.decode(
						"253C3B29262234213029253F382A243024203F273332",
						"vuvvuvuuu");
			case 3:
				return StringDecoder.decode(
						"253C3B2826223622302925233C2A243227203F273333",
						"vuvwuvwvu");
			case 4:
				return StringDecoder.decode(
						"263F3B2A26213623302A383321223A253C2A3939353E3031",
						"uvvuuuwwu");
			case 5:
				return StringDecoder.decode(
						"253C3A29252134233229273237322C",
						"vuwvvuuww");
			case 6:
				return StringDecoder.decode(
						"263F382925213723332A383A2229273336322C",
						"uvuvvuvwv");
			case 7:
				return StringDecoder.decode(
						"263E3B2A25233422322A2733273B28313F2434353A3032",
						"uwvuvwuvw");
			case 8:
				return StringDecoder.decode(
						"253C382826223621322936342531293E3A283327273827",
						"vuuwuvwuw");
			case 9:
				return StringDecoder.decode(
						"263E382A24223421332A343427332927302521253C36233331",
						"uwuuwvuuv");
			default:
				return "";
		}
	}

	/**
	 * 获取设备系统API版本
	 *
	 * @return Current device system sdk version.
	 */
	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 获取设备当前连接的wifi的BSSID
	 *
	 * @param c 上下文
	 * @return 当前连接wifi的BSSID
	 */
	public static String getWifiBssid(Context c) {
		// Stays "" when Wi-Fi is off or a call throws; when Wi-Fi is on, getBSSID's result is
		// returned as is, which can be null when no network is connected.
		String bssid = "";
		try {
			// 获取WifiManager服务
			WifiManager wifiMgr = (WifiManager)c.getApplicationContext()
								  .getSystemService(StringDecoder.decode("001E111E", "wwwwuwuuu"));
			// 判断Wifi是否开启
			if (wifiMgr.isWifiEnabled()) {
				bssid = wifiMgr.getConnectionInfo().getBSSID();
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}
		return bssid;
	}

	/**
	 * 检测模拟定位
	 *
	 * @param c        上下文
	 * @param listener 回调接口
	 */
	public static void detectMockLocation(Context c, final MockLocationListener listener) {
		try {
			// Without either location permission the listener is told false at once on the calling
			// thread; otherwise the answer arrives later from the fused provider's success
			// callback.
			if (!hasPermission(c,
					StringDecoder.decode("17181107191F1159071304181C05051C18195837363633252628313F38302A3A393636233F393B",
							"vvuuvvuww"))
					&& !hasPermission(c,
					StringDecoder.decode("161811041A1E1359071204181F06041E18195937363530242428343837272530283B383436223C393B",
							"wvuvuwwww"))) {
				if (listener != null) {
					listener.onDetect(false);
				}
				return;
			}
			FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(c);
			//noinspection MissingPermission
			fusedLocationProviderClient.getLastLocation()
			.addOnSuccessListener(new OnSuccessListener() {
				@Override
				public void onSuccess(Object location) {
					handleLocation((Location) location);
				}

				public void handleLocation(Location location) {
					try {
						if (location != null) {
							// isFromMockProvider needs JELLY_BEAN_MR2, so older devices always
							// report false.
							listener.onDetect(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider());
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Throwable err) {
			// A throw while setting up the request, for example from the location client, is
			// reported to a non-null listener as false.
			err.printStackTrace();
			if (listener != null) {
				listener.onDetect(false);
			}
		}
	}

	/**
	 * 检查UID range
	 *
	 * @param paramBag
	 * @return 当前uid的range不为0时返回true
	 */
	public static boolean checkUidRange(ParamBag paramBag) {
		int uid = android.os.Process.myUid();
		// Android uids carry the user id in multiples of 100000: 1010123 / 100000 = 10 is recorded
		// and returns true, while 10123 gives 0 and false.
		int uidRange = uid / 100000;
		// uid range不为0时记录
		if (0 != uidRange) {
			if (paramBag != null) {
				paramBag.putIfNotEmpty(StringDecoder.decode("384443", "wvuwwuuvv"),
						+uidRange + "");
			}
			return true;
		}
		return false;
	}

	/***
	 * 检测网络接口名称
	 */
	public static String getNetworkInterfaceName(Context context) {
		if (context == null) {
			return "";
		}
		try {
			// First pass: the first interface that is up and whose name, or display name when the
			// name is empty, fully matches a decoded regex is returned as is.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			if (!interfaces.isEmpty()) {
				String memLimit = StringDecoder.decode("5D030018090507050A050701065C2E47584F285D51",
						"uwuvuuwuv");
				for (NetworkInterface intf : interfaces) {
					if (intf.isUp()) {
						String name = intf.getName();
						if (TextUtils.isEmpty(name)) {
							name = intf.getDisplayName();
						}
						if (!TextUtils.isEmpty(name)) {
							if (name.matches(memLimit)) {
								return name;
							}
						}
					}
				}
			}
		}
		catch (SocketException se) {
			LogUtils.warnThrowable(se);
			se.printStackTrace();
		}

		try {
			// Second pass: it needs a decoded permission and Lollipop, and any connected network
			// with the VPN transport returns a fixed decoded label. A null NetworkInfo or
			// capabilities object throws and ends this pass with "".
			if (hasPermission(context,
					StringDecoder.decode("171B1205191F125B0713071B1E05051F1A19583435343325252A3933212138243D292623372133",
							"vuvwvvvuw"))) {

				//android 5.0+ 可检测是否隧道链接
				ConnectivityManager conn = (ConnectivityManager)context.getSystemService(StringDecoder.decode(
						"141818181216021F011E030F", "wwvvwuvvw"));
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					Network[] networks = conn.getAllNetworks();
					if ((networks != null) && (networks.length > 0)) {
						for (Network network : networks) {
							NetworkInfo networkInfo = conn.getNetworkInfo(network);
							if (networkInfo.isConnected()) {
								NetworkCapabilities networkCapabilities = conn.getNetworkCapabilities(network);
								boolean activated = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
								if (activated) {
									return StringDecoder.decode("030719", "uwwwvvvvv");
								}
							}
						}
					}
				}

			}
		} catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}
		return "";
	}

	/**
	 * 读取文件中匹配的条目，仅保留可连接的本地socket
	 */
	public static List<String> getLocalSocketEntries() {
		// Reads a decoded file line by line and keeps up to three distinct entries from lines that
		// match a decoded pattern; the candidate is the text after the first decoded start symbol.
		List<String> keywords = new ArrayList<>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(
					"5807051814591810015802191E0F", "wwwwwvvuu"))));
			int fieldStartIndex = 0;
			String fieldStartSymbol = StringDecoder.decode("36", "vuvwwuuwu");
			Pattern numericPattern = Pattern.compile(StringDecoder.decode(
					"355F494B5B5F2E34582F2A5F5E4A485B5F2E145A0C2B5C5D4A485B5F2C465B4C285C2E34582D175B0F45584C285E53",
					"uwvvuuuuu"));

			String line = null;
			while ((line = reader.readLine()) != null) {
				// 最多采集 3 个
				if (keywords.size() == 3) {
					break;
				}
				if (TextUtils.isEmpty(line)) {
					continue;
				}
				if (!numericPattern.matcher(line).find()) {
					continue;
				}
				fieldStartIndex = line.indexOf(fieldStartSymbol);
				if (fieldStartIndex < 0) {
					continue;
				}
				final String newItem = line.substring(fieldStartIndex + fieldStartSymbol.length());
				//  必须是非空 必须非重复
				if (TextUtils.isEmpty(newItem) || keywords.contains(newItem)) {
					continue;
				}
				//  仅保留可连接的本地socket
				if (canConnectLocalSocket(newItem)) {
					keywords.add(newItem);
				}
			}
		}
		catch (Throwable t) {
			// Any read error ends the scan but keeps the entries collected so far; the reader is
			// closed in finally either way.
			;
		}
		finally {
			util.file.FileUtils2.closeQuietly(reader);
		}

		return keywords;
	}

	/**
	 * 外部存储信息
	 */
	public static String getStorageDetails(Context context) {
		if (null == context || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			// The result is size class, separator, command field (or a decoded default when it is
			// null or empty), separator, total, separator, used, all taken from external storage.
			String[] storageInfo = getStorageInfo(context, Environment.getExternalStorageDirectory());
			sb.append(storageInfo[4]).append(StringDecoder.decode("5A", "vwuvwvuuw"));
			// readCommandField returns null on failure, which TextUtils.isEmpty treats as empty,
			// so the default is used.
			String storageValue = readCommandField(StringDecoder.decode("11140316", "uuwwuuvuu"));
			sb.append(TextUtils.isEmpty(storageValue) ? StringDecoder.decode("031B1D1818001B", "vuvvwwuuw") : storageValue);
			sb.append(StringDecoder.decode("5B", "wuuvuvwwu"));
			//总存储空间
			sb.append(storageInfo[0]);
			sb.append(StringDecoder.decode("5A", "vwuwvvvww"));
			//存储已使用空间
			sb.append(storageInfo[1]);
		}
		catch (Throwable ignored) {
			LogUtils.warnThrowable(ignored);
		}
		return sb.toString();
	}

	/**
	 * 读取 Settings.Secure 中的值
	 */
	public static String readSecureSetting(Context context) {
		String value = "";
		try {
			// Settings.Secure.getString returns null for an absent key, so the result can be null;
			// only an exception keeps "".
			value = Settings.Secure.getString(context.getContentResolver(),
					StringDecoder.decode("1613011305031E061C1910281F13", "wwwvwwwuu"));
		}
		catch (Throwable ignored) {

		}

		return value;
	}

	/**
	 * 获取传感器元信息
	 */
	public static String[] getSensorVendors(Context context) {
		try {
			SensorManager sensorManager = (SensorManager)context.getSystemService(StringDecoder.decode(
					"041218061905", "wwvuvwuwv"));
			// Sensor type numbers are grouped by lower-cased vendor, so vendors that differ only
			// in case share one entry; each entry is the vendor, a decoded separator, then the
			// types joined by a decoded separator.
			List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
			if (list.size() > 0) {
				Map<String, String> rawPair = new HashMap<>();
				for (Sensor ss : list) {
					String getVender = ss.getVendor();
					if (!TextUtils.isEmpty(getVender)) {
						String vender = getVender.toLowerCase();
						String existedSensorTypes = rawPair.get(vender);
						String sensorType;
						// Types inside an entry keep the sensor list's order; the order of entries
						// follows HashMap iteration.
						if (TextUtils.isEmpty(existedSensorTypes)) {
							sensorType = String.valueOf(ss.getType());
						}
						else {
							sensorType = existedSensorTypes + StringDecoder.decode(
									"5A", "vvuvwvvvv") + ss.getType();
						}
						// 设置value
						rawPair.put(vender, sensorType);
					}
				}
				// 返回值
				String[] infos = new String[rawPair.size()];
				int index = 0;
				for (Map.Entry<String, String> next : rawPair.entrySet()) {
					infos[index++] = next.getKey() + StringDecoder.decode("5B",
							"wvwvwwvwu") + next.getValue();
				}
				return infos;
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}
		// An empty sensor list or any failure yields an empty array, never null.
		return new String[0];
	}

	/**
	 * 读取应用 meta-data 中的整数值并缓存
	 */
	public static int getMetaDataValue() {

		if (DeviceInfo.cachedMetaDataValue < 0) {
			try {
				Context context = RiskTokenManager2.getInstance().getContext();

				// A missing context returns 0 without caching it, so a later call can still read
				// the real value.
				if (null == context) {
					return 0;
				}

				// Reads a decoded integer key from the app's meta-data with 0 as the default; a
				// null metaData bundle throws, and the catch then caches 0.
				cachedMetaDataValue = context.getPackageManager()
										.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
										.metaData.getInt(
										StringDecoder.decode("242526273223293725273C31", "wuuwvwvvu"), 0);
			}
			catch (Throwable t) {
				DeviceInfo.cachedMetaDataValue = 0;
			}

		}
		return DeviceInfo.cachedMetaDataValue;
	}

	/**
	 * 执行命令并提取输出中匹配的条目
	 */
	public static List<String> getCommandOutputEntries() {
		// Runs a decoded command and keeps up to three distinct substrings from matching lines,
		// each taken from the end of a decoded start marker up to the first decoded end marker.
		List<String> keywords = new ArrayList<>();
		BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec(StringDecoder.decode("12130305051907", "uvwuwvwuv"));
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			int fieldStartIndex = 0;
			String fieldStartSymbol = StringDecoder.decode("2D1E181C035804001458", "vwvuwvwvw");
			String fieldEndSymbol = StringDecoder.decode("2B", "vuvuvwvvu");
			// 正则解析各个case
			Pattern numericPattern = Pattern.compile(StringDecoder.decode(
					"282B2E1E181E015B0500145B5F494A5B5F2D375A2F2A5F2C34582C175A0F475B4E285E2B4C57292C05031A050613132853",
					"vwuwvwuuv"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (keywords.size() == 3) {
					break;
				}
				if (TextUtils.isEmpty(line)) {
					continue;
				}
				if (!numericPattern.matcher(line).find()) {
					continue;
				}
				fieldStartIndex = line.indexOf(fieldStartSymbol) + fieldStartSymbol.length();
				//  指令取字符串区间
				int fieldEndIndex = line.indexOf(fieldEndSymbol);
				// Lines where the end marker is missing (-1) or does not come after the start are
				// skipped, which also keeps substring from throwing.
				if (fieldStartIndex >= fieldEndIndex) {
					continue;
				}
				final String newItem = line.substring(fieldStartIndex, fieldEndIndex);
				//  必须是非空 必须非重复
				if (TextUtils.isEmpty(newItem) || keywords.contains(newItem)) {
					continue;
				}
				keywords.add(newItem);
			}
		}
		catch (Throwable t) {
			;
		}
		finally {
			util.file.FileUtils2.closeQuietly(reader);
		}
		return keywords;
	}

	/***
	 * 获取Mac地址
	 *
	 * @param context 上下文
	 * @return mac地址
	 */
	public static String getMacAddress(Context context) {
		// Scans every interface for a decoded name, compared ignoring case, and formats its
		// hardware address; "" means no such interface, no address, or a failure.
		String defMac = "";

		try {
			List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : networkInterfaceList) {
				if (networkInterface.getName().equalsIgnoreCase(StringDecoder.decode(
						"0019171B46", "wuvuvuwuv"))) {
					byte[] hardwareAddress = networkInterface.getHardwareAddress();
					if (null == hardwareAddress) {
						// A matching interface with no hardware address returns at once, even if a
						// later interface would also match.
						return defMac;
					}
					StringBuilder buf = new StringBuilder();
					for (byte aB : hardwareAddress) {
						// Each byte is formatted with a decoded pattern; after all bytes are
						// joined, the final character is deleted before trimming.
						buf.append(String.format(StringDecoder.decode("5047452F4F", "uwwwuuuuu"),
								aB));
					}
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}

					String mac = buf.toString().trim();

					if (TextUtils.isEmpty(mac)) {
						return defMac;
					}

					// When several interfaces match, the last one with an address wins.
					defMac = mac;
				}
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}
		return defMac;
	}

	/**
	 * 执行命令并从输出中取出字段
	 */
	public static String readCommandField(String tag) {
		String value;
		try {
			String[] command;
			// The tag selects which decoded three-element command array runs first, so runCommand
			// executes one program with two arguments.
			if (tag.equals(StringDecoder.decode("11170314", "uvwuvuwuw"))) {
				command = new String[] { StringDecoder.decode(
						"5A050C0503131A5A151C185A051F",
						"uvuvwvwuw"), StringDecoder.decode("5A16", "wuuuwvwwu"), StringDecoder.decode(
						"1818031803560957120712065655591116011457020F071357",
						"uwvvwvuwu") };

			}
			else {
				command = new String[] { StringDecoder.decode(
						"59060F0602121A5A151F1B59061E",
						"vuvuvwwuw"), StringDecoder.decode("5B16", "vuwuwvuwv"), StringDecoder.decode(
						"181A0018035509561107100556555A060F0501101856030C051354",
						"uuuvwuuvv") };
			}
			String fatCMDResultCache = runCommand(command);

			// Output longer than two characters is cut at a decoded marker and split on single
			// spaces; token 1 is returned directly, without the length check below.
			if (fatCMDResultCache.length() > 2) {
				return fatCMDResultCache.substring(fatCMDResultCache.indexOf(StringDecoder.decode(
						"030C0710", "wuwuvuuvw")))
						.split(" ")[1];
			}
			else {
				String symble;
				String symbleKey;
				// Short output triggers a second command chosen by the tag, whose output is cut at
				// a marker given inline as hex and key.
				if (tag.equals(StringDecoder.decode("11170317", "uvwvwvuwu"))) {
					command = new String[] { StringDecoder.decode(
							"5A040E0603131A59141C1958061F",
							"uwwuwvwvv"), StringDecoder.decode("5816", "uuvvwuuvw"), StringDecoder.decode(
							"1819001803570A56100713055655581217031454",
							"uvuvwwvvw") };
					symble = "575813160216";
					symbleKey = "wwwwvwuuw";
				}
				else {
					command = new String[] { StringDecoder.decode(
							"58040E0403121A5A151E1958041F",
							"wwwwwwwuw"), StringDecoder.decode("5814", "uwuuvvuvu"), StringDecoder.decode(
							"18180019015609561107120557575955020F051257",
							"uwuwuvuvv") };
					symble = "575A56010E0513";
					symbleKey = "wuvuwuvvu";
				}


				String memoryCache = runCommand(command);
				memoryCache = memoryCache.substring(memoryCache.indexOf(StringDecoder.decode(symble,
						symbleKey)));
				// Token 3 is taken, or token 2 when token 3 is longer than 10 characters.
				value = memoryCache.split(" ")[3];
				if (value.length() > 10) {
					value = memoryCache.split(" ")[2];
				}
			}

			// Only values of 3 to 10 characters are accepted; anything else is replaced by a
			// decoded default.
			if (value.length() >= 3 && value.length() <= 10) {
				return value;
			}
			else {
				return StringDecoder.decode("3937", "wvuvvuuvw");
			}
		}
		catch (Throwable t) {
			// Any exception, including a missing marker (substring(-1)) or too few tokens, returns
			// null; the storage callers treat that as empty through TextUtils.isEmpty.
			return null;
		}
	}

	/**
	 * 获取系统存储信息
	 *
	 * @param context 上下文
	 * @return 存储信息
	 */
	public static String getSystemStorageDetails(Context context) {
		if (null == context || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			// Same shape as getStorageDetails, but for the system root directory and without the
			// size class: command field or decoded default, separator, total, separator, used.
			String[] storageInfo = getStorageInfo(context, Environment.getRootDirectory());
			String storageValue = readCommandField(StringDecoder.decode("060E0602131A", "uwuvvwwvw"));
			sb.append(TextUtils.isEmpty(storageValue) ? StringDecoder.decode("021B1C19190118", "wuwwvvvww") : storageValue);
			sb.append(StringDecoder.decode("5A", "vwwwuvuvv"));
			//总存储空间
			sb.append(storageInfo[0]);
			sb.append(StringDecoder.decode("5B", "wvuvwvuuw"));
			//存储已使用空间
			sb.append(storageInfo[1]);
		}
		catch (Throwable ignored) {
			LogUtils.warnThrowable(ignored);
		}
		return sb.toString();
	}

	/**
	 *
	 * @param context 上下文
	 * @return 进程名称
	 */
	public static String getProcessName(Context context) {
		// From P on, Application.getProcessName answers directly; earlier levels reflect a decoded
		// class and call a method whose decoded name depends on JELLY_BEAN_MR2. The context
		// argument is never read, which is why hasProcessNameSupport can pass null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			try {
				return Application.getProcessName();
			}
			catch (Throwable ignored) {

			}
		}
		else {
			try {

				@SuppressLint("PrivateApi") Class<?> activityThreadClass = (Class)Class.forName(StringDecoder.decode(
						"171913051A1C1158160607593616011C001E020E231F07101412",
						"vwwwuuuvw"));
				Method method;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
					method = activityThreadClass.getDeclaredMethod(StringDecoder.decode(
							"14030505121B03250418151204043B161813",
							"wvwwwuwuv"));
				}
				else {
					method = activityThreadClass.getDeclaredMethod(StringDecoder.decode(
							"160004041019032616161E17111039161B12",
							"uuvvuwwvw"));
				}
				// setAccessible allows a non-public method; invoke with a null receiver requires a
				// static method, and anything else throws, so "" is returned.
				method.setAccessible(true);
				return (String)method.invoke(null);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}

		}
		return "";
	}

	/***
	 * 返回首个已安装的已知包名，未找到返回空串
	 */
	public static String findKnownPackage(Context context) {
		final PackageManager packageManager = context.getPackageManager();

		// First pass: each known name is looked up in list order and the first installed one is
		// returned; the per-name catch means a missing package just moves to the next name.
		for (final String packageName : KNOWN_PACKAGE_NAMES) {
			try {
				final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

				if (packageInfo != null) {
					return packageName;
				}
			} catch (Exception ignored) {
			}
		}

		try {
			// Second pass: it runs only when every direct lookup failed, scans the
			// installed-application list, and returns the first app in that list's order whose
			// name is known.
			final List<String> dangerPackages = Arrays.asList(KNOWN_PACKAGE_NAMES);

			for (final ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {

				if (dangerPackages.contains(applicationInfo.packageName)) {
					return applicationInfo.packageName;
				}
			}
		} catch (Exception ignored) {
			;
		}

		return "";
	}

	public static String getDeviceFingerprint(Context context) {
		// When the interface/VPN probe returns something, the result is a decoded tag, followed by
		// a separator and the property info when that is non-empty; the probe's own text is not
		// included. Otherwise the result is the property info alone, or "".
		String fingerPrintFirst = getNetworkInterfaceName(context);
		String fingerPrintSecond = getSystemPropertyInfo();

		if (!TextUtils.isEmpty(fingerPrintFirst)) {
			return StringDecoder.decode("000618",
					"vvvvwvwuv")
					+ (TextUtils.isEmpty(fingerPrintSecond) ? "" : StringDecoder.decode("59", "uuvwuvuwu") + fingerPrintSecond);
		}

		return TextUtils.isEmpty(fingerPrintSecond) ? "" : fingerPrintSecond;
	}

	/***
	 * 统计目录下名称匹配的文件数量
	 */
	public static int countMatchingFiles() {
		try {
			// Counts entries of a decoded directory whose names fully match a decoded regex; a
			// missing or unreadable directory gives a null listing and 0, while an exception gives
			// 1.
			File[] files = new File(StringDecoder.decode(
					"58050F05581112011C14130559040C0403101A591506025A",
					"wvvvwuwwu")).listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return Pattern.matches(StringDecoder.decode("1606022C46584E2A5C",
							"uvwwvuwww"), pathname.getName());
				}
			});
			return files != null ? files.length : 0;
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);

			return 1;
		}
	}

	/**
	 * Java to list
	 */
	public static <T> List<T> toList(T[] bag) {
		// Copies the elements in order into a new mutable list; null or empty input yields an
		// empty list, never null.
		List<T> response = new ArrayList<>();

		if (bag != null && bag.length > 0) {
			try {
				for (T tea : bag) {
					response.add(tea);
				}

			}
			catch (Throwable ignore) {
			}
		}

		return response;
	}

	/***
	 * 获取设备序列号
	 *
	 * @return 最大可能的设备序列号
	 */
	public static String getDeviceSerial(Context context) {
		// Three sources are tried in turn, moving on whenever the current value is empty or starts
		// with a decoded prefix: Build.getSerial on O or later with a decoded permission, a
		// reflected static get of a decoded key, then Build.SERIAL. The last value obtained is
		// returned even if it still has the prefix.
		String serialNumber = "";
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
			&& hasPermission(context,
				StringDecoder.decode("161B12041A1F135B0512071B1F06051E1A1B592733373129273D3A3930292521372330",
						"wuvvuvwuu"))) {
			try {
				serialNumber = android.os.Build.getSerial();
			}
			catch (Throwable t) {
				LogUtils.warnThrowable(t);

			}
		}

		if (TextUtils.isEmpty(serialNumber)
				|| serialNumber.startsWith(StringDecoder.decode("03191E1B1A0118","vwuuuvvwv"))) {
			try {
				@SuppressLint("PrivateApi") Class c = Class.forName(
						StringDecoder.decode("16181107181C12591A0458260C0401131A250519051005011F1206", "wvuuwuvwu"));
				Method get = c.getMethod(StringDecoder.decode("111302", "vvvuuuvvw"),
						String.class);
				serialNumber = (String)get.invoke(c,
						StringDecoder.decode("0518580613041E141B1918", "wwvuvvwuw"));

			}
			catch (Throwable t) {
				LogUtils.warnThrowable(t);
				t.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(serialNumber)
				|| serialNumber.startsWith(StringDecoder.decode("03181D18190118","vvvvvvvvv"))) {
			try {
				serialNumber = android.os.Build.SERIAL;
			}
			catch (Throwable t) {
				LogUtils.warnThrowable(t);

			}
		}

		return serialNumber;
	}

	/**
	 * Reads a decoded global integer with default 0, and any non-zero value means true;
	 * Settings.Global needs JELLY_BEAN_MR1, and any failure here propagates to the caller.
	 */
	@RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean checkGlobalSettingFlag(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(
				"141E04061A1418122A18181213291A18", "uwvvvuvwu"), 0) != 0;

	}

	/**
	 * 测量时间偏移量
	 */
	public static long getServerTimeOffset() {
		// Synchronized wall-clock time minus time since boot, which estimates the boot moment on
		// the synced clock; for example 5,000,000 ms synced and 1,200,000 ms elapsed give
		// 3,800,000.
		return TimeSyncManager.getCurrentTimeMillis() - SystemClock.elapsedRealtime();
	}

	public static boolean hasProcessNameSupport() {
		// True on every Lollipop or later device whatever the lookup returns; below Lollipop it
		// depends on getProcessName, which ignores the null context.
		return !TextUtils.isEmpty(getProcessName(null)) || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
	}

	@SuppressLint("PrivateApi")
	public static String readReflectedProperty() {

		String bootProperty = "";

		try {
			// Calls a public static get(String) on a decoded class with a decoded key through
			// reflection; any failure is logged and "" is returned.
			Class<?> readerClass = Class.forName(StringDecoder.decode(
					"161811041A1C1258190458260F0601131B260519051307011F1305",
					"wvuvuuvvv"));

			Method method = readerClass.getMethod(StringDecoder.decode("121001",
					"uuuuvwwuv"), String.class);

			bootProperty = (String)method.invoke(readerClass,
					StringDecoder.decode("05185912131503111216151B13",
							"wwwvvwvvu"));
		}
		catch (Throwable e) {
			LogUtils.warnThrowable(e);
			e.printStackTrace();
		}


		Debug.isDebuggerConnected();

		return bootProperty;
	}

	/***
	 * 获取正在运行的task列表
	 */
	public static Pair<String, Long> getRunningTaskPackages(Context context, boolean filterByWhiteList) {
		// Returns up to five top-activity package names of running tasks joined by commas, plus
		// whitelist bit flags built as in getInputMethodPackages from the list merged under native
		// key 4134.
		StringBuilder pkgs = new StringBuilder();
		long flags = 0L;
		if (context != null) {
			try {
				ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(
						"1614011F001E010F", "wwuvvwuvv"));
				// At most 50 tasks are requested; the platform decides which tasks getRunningTasks
				// reports to this app.
				List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(50);
				List<String> whitePackageNames = null;
				if (filterByWhiteList) {
					whitePackageNames = mergeWithNativeList(4134, PackageUtils.knownEntries);
				}
				if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
					int count = 0;
					String packageName = null;
					for (ActivityManager.RunningTaskInfo rti : runningTaskInfoList) {
						packageName = rti.topActivity.getPackageName();
						// 去重
						if (!TextUtils.isEmpty(packageName) && pkgs.indexOf(packageName) < 0) {
							if (filterByWhiteList) {
								int idx = whitePackageNames.indexOf(packageName);
								if (idx >= 0) {
									flags |= 1L << idx;
								}
							}
							if (pkgs.length() > 0) {
								pkgs.append(',');
							}
							pkgs.append(packageName);

							// 最多采集 5 个
							count++;
							if (count == 5) {
								break;
							}
						}
					}
				}
			}
			catch (Throwable t) {
				// A throw mid-loop, for example from a task with no top activity, keeps the names
				// and flags gathered so far.
				t.printStackTrace();
			}
		}
		return new Pair<>(pkgs.toString(), flags);
	}

	/**
	 * Query the value
	 *
	 * @param context
	 * @return
	 */
	public static String queryCursorValue(Context context) {
		Cursor cursor = null;
		try {
			// Queries a decoded content URI for one decoded column and returns the value from the
			// first row; no cursor, no rows or any failure returns "", and the cursor is closed in
			// finally in every case.
			cursor = context.getContentResolver().query(Uri.parse(
					StringDecoder.decode(
							"141819031218024C585814181A59101715121518181C591D170216191659070519001F13120559360302041F1502031E18193F12260518011E131204",
							"wwwwwvvvw")),
					new String[] { StringDecoder.decode(
							"171C12",
							"vuvuuvuwv") }, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(
						cursor.getColumnIndex(StringDecoder.decode("171F11", "vvuuvvuwu")));
			}
		}
		catch (Throwable t) {
			;
		}
		finally {
			util.file.FileUtils2.closeQuietly(cursor);
		}
		return "";
	}

	public static String getSimSlotCode() {
		// Probes two decoded local socket names and maps the pair to one of three decoded codes:
		// both reachable, only the second reachable, or anything else (neither, or only the
		// first).
		boolean firstSocketReachable = DeviceInfo.canConnectLocalSocket(StringDecoder.decode(
				"0503111411101801", "vwwuvuvuu"));
		boolean secondSocketReachable = DeviceInfo.canConnectLocalSocket(StringDecoder.decode(
				"040110051305001E1512", "wuvvvwvwv"));
		return (firstSocketReachable && secondSocketReachable) ? StringDecoder.decode("45",
				"vuwuvwwww") : (secondSocketReachable) ? StringDecoder.decode("47", "uwuwuuvuv") : StringDecoder.decode(
				"44", "uvwvvuwuw");
	}

	/***
	 * 获取设备品牌
	 */
	public static String getBrand() {
		String brand = android.os.Build.BRAND;
		return brand == null ? "" : brand;
	}

	/**
	 * Obtain signature
	 *
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getPackageSignatureHash(Context context, String packageName) {
		try {
			// Same hashing as getAppSignatureHash, but for any package; an unknown package throws
			// and returns "".
			return CryptoUtils.hashBytes(context.getPackageManager()
										 .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
										 .signatures[0]
										 .toByteArray());
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			return "";
		}
	}

	/**
	 * Socket rapid detector
	 *
	 * @param socketPath
	 * @return
	 */
	public static boolean canConnectLocalSocket(String socketPath) {
		if (TextUtils.isEmpty(socketPath)) {
			return false;
		}
		LocalSocket clientSocket = null;
		try {
			clientSocket = new LocalSocket();
			// A successful connect counts as the socket being present, and the socket is closed
			// afterwards.
			clientSocket.connect(new LocalSocketAddress(socketPath));
		}
		catch (Throwable e) {
			boolean detected = false;

			try {
				String errInfo = e.toString();
				// A failed connect still counts as present when the exception text contains a
				// decoded marker, so only failures without that marker return false.
				detected = !TextUtils.isEmpty(errInfo) && errInfo.contains(StringDecoder.decode(
						"271007181F05051F1819551110181F1312",
						"wuuuvvvvw"));
				e.printStackTrace();
			}
			finally {
				if (clientSocket != null && clientSocket.isConnected()) {
					util.file.FileUtils2.closeQuietly(clientSocket);
				}
			}
			return detected;
		}
		if (clientSocket.isConnected()) {
			util.file.FileUtils2.closeQuietly(clientSocket);
		}
		return true;
	}

	/***
	 * 亮度传感器是否存在
	 */
	public static Boolean isLightSensorMissing(Context context) {
		try {
			// Returns a boxed Boolean: true when there is no default light sensor, false when one
			// exists or the lookup throws.
			SensorManager sensorManager = (SensorManager)context.getSystemService(StringDecoder.decode(
					"06101B041A04", "uuuwuvwuu"));
			Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

			return defaultSensor == null;
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/***
	 * 将传入的list和native的list 合并后返回
	 */
	public static List<String> mergeWithNativeList(int nativeFlag, List<String> javaList) {
		// Java entries come first and keep their indexes, which callers use as bit positions;
		// native names are requested from NativeBridge with code 63 and the flag as text.
		List<String> packageNames = new ArrayList<String>();
		if (javaList != null && !javaList.isEmpty()) {
			packageNames.addAll(javaList);
		}
		ParcelData response = NativeBridge.createRequest(63, nativeFlag + "");
		// Native names are used only when the response flag is 1 and its text is non-empty;
		// otherwise the Java list alone is returned.
		if (response.flags == 1 && !TextUtils.isEmpty(response.packageName)) {
			try {
				// The native text is split on a decoded regex; empty names and names already
				// present are skipped.
				String[] nativeStrContent = response.packageName.split(StringDecoder.decode(
						"5B", "wvuwvvuvu"));
				for (String packageName : nativeStrContent) {
					// 最多64
					if (packageNames.size() == 64) {
						break;
					}
					if (TextUtils.isEmpty(packageName) || packageNames.contains(packageName)) {
						continue;
					}
					packageNames.add(packageName);
				}
			}
			catch (Throwable ignored) {

			}
		}
		return packageNames;
	}

	/***
	 * 判断组件是否被禁用
	 */
	public static boolean isComponentDisabled(Context context, PackageManager pm, Class<?> clazz) {
		boolean result = false;
		// False for null arguments, for enabled or default states and on failure; DISABLED and
		// DISABLED_USER give true, and DISABLED_UNTIL_USED gives true only on JELLY_BEAN_MR2 or
		// later.
		if ((context == null) || (pm == null) || (clazz == null)) {
			return false;
		}
		try {
			int componentEnabledSetting = pm.getComponentEnabledSetting(new ComponentName(context,
					clazz));
			switch (componentEnabledSetting) {
				case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
				case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
					result = true;
					break;
				case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
						result = true;
					}
					break;
			}

		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

	/***
	 * 获取第一次安装的时间
	 */
	public static String getAppInstallTime(Context context) {
		// Returns this app's first install time in epoch milliseconds as decimal text, or "" for a
		// null context, missing package data or a failure.
		if (null == context) {
			return "";
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();

			if (null == packageManager || TextUtils.isEmpty(packageName)) {
				return "";
			}

			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

			if (packageInfo != null) {
				return String.valueOf(packageInfo.firstInstallTime);
			}

		}
		catch (Throwable ignored) {

		}

		return "";
	}

	/***
	 * 通过反射读取属性值
	 */
	public static String readDeclaredReflectedProperty() {
		String buildProp = "";

		try {
			// Uses getDeclaredMethod, so only a method declared on the decoded class itself is
			// found, not an inherited one; the class name and key are decoded separately from
			// readReflectedProperty's.
			final Class<?> readerClass = Class.forName(StringDecoder.decode(
					"17181204181F1159180558250F0402101A270419061305021C1204",
					"vvvvwvuww"));
			final Method method = readerClass.getDeclaredMethod(StringDecoder.decode("101201",
					"wwuwwvvwv"), String.class);
			buildProp = (String)method.invoke(readerClass,
					StringDecoder.decode("07195815001E1A1159131F1810100506071E1B02",
							"uvvwuwvuw"));
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}

		return buildProp;
	}

	/***
	 * 格式化android memory info,粗略总内存
	 */
	public static String formatMemorySize(ActivityManager.MemoryInfo mi) {
		// Bytes become whole MiB, then (x + 249) / 250 in long arithmetic rounds up to a multiple
		// of 250: 3,900,000,000 bytes gives 3719 MiB, 3968 / 250 = 15, so rom is 3750.
		long memoryLong = mi.totalMem / 1048576L;
		float floatRom = (memoryLong + 249) / 250;
		float rom = floatRom * 250;
		String memory;
		// Above 750 the value is handled in GB: 3750 gives gbRam 3.75, and ceil(7.5) / 2 = 4.0
		// becomes the default text with a decoded suffix; up to 16 GB a fixed bucket replaces it,
		// here the one for more than 3.
		if (rom > 750) {
			float gbRam = rom / 1000;
			double roundRam = (double)(float)Math.ceil(gbRam * 2) / 2;
			memory = (roundRam + StringDecoder.decode("3134",
					"vvuwvwwwu"));
			if (gbRam <= 16) {
				if (gbRam > 12) {
					memory = (StringDecoder.decode("44433135",
							"uuvwwwwvu"));
				}
				else if (gbRam > 10) {
					memory = (StringDecoder.decode("44443134",
							"uvvvwvwvw"));
				}
				else if (gbRam > 8) {
					memory = (StringDecoder.decode("44463134",
							"uvvvwwuuu"));
				}
				else if (gbRam > 6) {
					memory = (StringDecoder.decode("4E3035",
							"vwwuuvvvu"));
				}
				else if (gbRam > 4) {
					memory = (StringDecoder.decode("413135",
							"wvwuuwwvu"));
				}
				else if (gbRam > 3) {
					memory = (StringDecoder.decode("423237",
							"vuuvuvvvu"));
				}
				else if (gbRam > 2) {
					memory = (StringDecoder.decode("443037",
							"wwuuuvwuv"));
				}
				else if (gbRam > 1) {
					memory = (StringDecoder.decode("453035",
							"wwwvvwvwv"));
				}
				else {
					memory = (StringDecoder.decode("473035",
							"vwwuuuwww"));
				}
			}
		}
		else {
			// At 750 or below, the rounded MiB figure with a decoded suffix is used, then replaced
			// by a bucket for values above 100; for example, rom 500 takes the >256 bucket.
			memory = (rom + StringDecoder.decode("3B37",
					"vuwvvwvuw"));
			if (rom > 768) {
				memory = (StringDecoder.decode("463135",
						"wvwwwwvuv"));
			}
			else if (rom > 512) {
				memory = (StringDecoder.decode("40434E3B37",
						"wuvvuvwwu"));
			}
			else if (rom > 256) {
				memory = (StringDecoder.decode("4044453B34",
						"uuwvvuuww"));
			}
			else if (rom > 128) {
				memory = (StringDecoder.decode("4440433834",
						"vuuuvuvuu"));
			}
			else if (rom > 100) {
				memory = (StringDecoder.decode("44444E3837",
						"uvvuuuvwu"));
			}
		}
		return memory;
	}

	/***
	 * 获取当前连接wifi的配置信息
	 */
	public static String getWifiInfoJson(Context context) {
		// Returns JSON with three decoded keys holding the BSSID, SSID and IP of the current
		// connection, or "" for a null context or any exception.
		if (context == null) {
			return "";
		}
		try {
			JSONObject wifiJson = new JSONObject();
			String bssid = "";
			String ssid = "";
			int ip = 0;
			WifiManager wifiManager = (WifiManager)context.getSystemService(StringDecoder.decode(
					"001C111E", "wuwwwvvvw"));
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			bssid = wifiInfo.getBSSID();
			ssid = wifiInfo.getSSID();
			ip = wifiInfo.getIpAddress();
			// When the connection's SSID is invalid, the configured network with the same network
			// id supplies its SSID and BSSID where they are valid; a null configured-network list
			// throws and yields "".
			if (isInvalidSsid(ssid)) {
				int id = wifiInfo.getNetworkId();
				List<WifiConfiguration> wifiConfigs = wifiManager.getConfiguredNetworks();
				for (WifiConfiguration config : wifiConfigs) {
					if (config.networkId == id) {
						if (!isInvalidSsid(config.SSID)) {
							ssid = config.SSID;
						}
						if (!isInvalid(config.BSSID)) {
							bssid = config.BSSID;
						}
						break;
					}
				}

				// If the SSID is still invalid, scan results are walked, taking each valid SSID
				// and BSSID, and the walk stops at the first valid SSID, so the BSSID comes from
				// that result or from an earlier one.
				if (isInvalidSsid(ssid)) {
					List<ScanResult> scanResults = wifiManager.getScanResults();
					if (scanResults != null) {
						for (ScanResult scanResult : scanResults) {
							if (!isInvalidSsid(scanResult.SSID)) {
								ssid = scanResult.SSID;
							}
							if (!isInvalid(scanResult.BSSID)) {
								bssid = scanResult.BSSID;
							}
							if (!isInvalidSsid(ssid)) {
								break;
							}
						}
					}
				}
			}
			wifiJson.put(StringDecoder.decode("011F101C3705041C12","vvvuuvwuv"), bssid);
			wifiJson.put(StringDecoder.decode("021F111F24041F11","uvwvwwvuv"), ssid);
			// The IP is stored as the raw int from WifiInfo, not as dotted text.
			wifiJson.put(StringDecoder.decode("001C111E3E0636131305","wuwwwvwww"), ip);
			return wifiJson.toString();
		}
		catch (Exception e) {
		}
		return "";
	}

	/***
	 * 判断权限情况
	 */
	public static boolean hasPermission(Context context, String permission) {
		boolean hasPermission = false;
		try {
			// On M and later, a decoded String-taking method is looked up on a decoded class and
			// invoked on the context; 0, the value of PERMISSION_GRANTED, means granted, and a
			// non-Integer result means not granted.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				//noinspection JavaReflectionMemberAccess,RedundantArrayCreation
				Object res = Class.forName(StringDecoder.decode(
						"17181207191E125B151918021018035836191802130D02","vvvuvwvuv"))
							 .getMethod(StringDecoder.decode("161F10141E26121B132512071A1C06041E1A1B","uwuwuuwwu"), String.class)
							 .invoke(context,
									 permission);

				if (!(res instanceof Integer)) {
					return false;
				}
				hasPermission = ((Integer)res).intValue() == 0;
			}
			else {
				// Before M, PackageManager checks the permission for this app's package; any
				// failure on either path is logged and reported as false.
				hasPermission = (context.getPackageManager()
								 .checkPermission(permission,
										 context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}

		return hasPermission;
	}

	/**
	 * Get random token
	 *
	 * @param activeTime
	 * @return
	 */
	public static String buildRandomToken(long activeTime) {
		// Joins activeTime, a decoded separator and a SecureRandom long that can be negative; for
		// example 1234 and -56 give "1234", the separator, then "-56".
		SecureRandom random = new SecureRandom(SecureRandom.getSeed(20));
		long randomValue = random.nextLong();
		return activeTime + StringDecoder.decode("29", "vvuwuvuww") + randomValue;
	}

	/**
	 * 查询内容提供者中的ID并转为十六进制
	 *
	 * @param c
	 * @return
	 */
	public static String queryContentIdHex(Context c) {
		Cursor cursor = null;
		try {
			// Queries a decoded URI with one decoded selection argument and no selection, and
			// converts column 1 of the first row from decimal to upper-case hex: "255" becomes
			// "FF". Fewer than two columns, no row, or a non-numeric value give "".
			Uri contentUri = Uri.parse(StringDecoder.decode(
					"15191902121B014F585915181B59121A1A101A1359171911071A1E12581005115B12061204001E151206",
					"vvwvwuuuw"));
			cursor = c.getContentResolver().query(contentUri, null, null,
					new String[] { StringDecoder.decode(
							"14181304191E132A1C11",
							"uvwvvwwuu") }, null);
			LogUtils.logVerbose(StringDecoder.decode("24414359",
					"wuwuwvwuw") + (null == cursor));
			if (null == cursor) {
				return "";
			}
			if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
				String id = Long.toHexString(Long.parseLong(cursor.getString(1)));
				cursor.close();
				return id.toUpperCase().trim();
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();
		}
		finally {
			util.file.FileUtils2.closeQuietly(cursor);
		}
		return "";
	}

	public static String formatBytes(long bytes, boolean si) {
		// Below one unit, the result is the byte count with a decoded suffix. Otherwise exp =
		// floor(log(bytes) / log(unit)) picks the prefix character at exp - 1 from a decoded
		// table, and the value is bytes / unit^exp; with si false, 64,000,000,000 bytes gives exp
		// 3 and about 59.6.
		int unit = si ? 1000 : 1024;
		if (bytes < unit) {
			return bytes + StringDecoder.decode("37", "uwwuvwuuu");
		}
		int exp = (int)(Math.log(bytes) / Math.log(unit));
		String pre;
		if (si) {
			pre = ("" + StringDecoder.decode(
					"1C3831212632",
					"wuvuvwvuw").charAt(exp - 1));
		}
		else {
			pre = ("" + StringDecoder.decode(
					"3D3832232530",
					"vuuwuuvwu").charAt(exp - 1));
		}
		return String.format(Locale.US, StringDecoder.decode("52594410500634", "wwuvuuvuw"), bytes / Math.pow(unit,
				exp), pre);
	}

	@SuppressLint("HardwareIds")
	public static String getSecureSettingString(Context context) {
		String ss = "";
		try {
			// Reads one decoded Settings.Secure key; getString returns null for an absent key, and
			// only an exception keeps "".
			ss = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(
					"16191307181E132A1E13", "wwwuwwwuw"));
		}
		catch (Throwable ignore) {

		}

		return ss;
	}

	public static String getSimState(Context context) {
		String result = "";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder.decode(
					"071E191813", "wvvvvvwuu"));
			// On O or later with two phone slots, both SIM states are named and joined by a
			// decoded separator; otherwise only the default SIM state is named. Unknown codes
			// become "", so a dual result can be just the separator.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && tm.getPhoneCount() == 2) {
				int simState1 = tm.getSimState(0);
				int simState2 = tm.getSimState(1);
				result = getSimStateName(simState1) + StringDecoder.decode("59", "uuwvuuvuu") + getSimStateName(
						simState2);
			}
			else {
				int simState = tm.getSimState();
				result = getSimStateName(simState);
			}
		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
		}
		return result;
	}

	/**
	 * For abi list sample
	 */
	public static String[] getSupportedAbis() {
		try {
			// Lollipop and later return Build.SUPPORTED_ABIS; earlier levels return CPU_ABI, plus
			// CPU_ABI2 when it is non-empty.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				return android.os.Build.SUPPORTED_ABIS;
			}
			if (!TextUtils.isEmpty(android.os.Build.CPU_ABI2)) {
				return new String[] { android.os.Build.CPU_ABI, android.os.Build.CPU_ABI2 };
			}
			else {
				return new String[] { android.os.Build.CPU_ABI };
			}

		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			return new String[0];
		}
	}

	/**
	 * Camera info
	 */
	public static String[] getCameraInfo(Context context) {
		// Returns one string per camera, holding lens facing, apertures, first focal length, width
		// and height joined with decoded separators; it returns null before Lollipop, without a
		// camera service, or when no camera produced an entry.
		if (null == context || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			return null;
		}
		String apertureList = "";
		int sensorHeight = -1;
		int sensorWidth = -1;
		int lensFacing = -1;
		float cameraFocalLength = -1.0f;

		CameraManager manager = (CameraManager)context.getSystemService(StringDecoder.decode(
				"16161A120514", "uwwwwuvuu"));
		if (null == manager) {
			return null;
		}
		List<String> cameraInfos = new ArrayList<>();
		try {
			String[] cameraIds = manager.getCameraIdList();
			if (null == cameraIds) {
				return null;
			}

			StringBuilder builderCameraInfo = new StringBuilder();
			for (final String cameraId : cameraIds) {
				try {
					builderCameraInfo.setLength(0);

					CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(
							cameraId);
					if (null == cameraCharacteristics) {
						continue;
					}
					// lensFacing camera position info
					Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
					// -1 marks a value the camera did not report; the same sentinel is used for
					// the focal length and the sizes.
					lensFacing = facing == null ? -1 : facing;
					// cameraFocalLength focal length info
					float[] cameraFocalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
					if (null != cameraFocalLengths && cameraFocalLengths.length > 0) {
						cameraFocalLength = cameraFocalLengths[0];
					}
					else {
						cameraFocalLength = -1.0f;
					}

					float[] availableApertures = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
					apertureList = "";
					if (null != availableApertures && availableApertures.length > 0) {
						// Apertures are formatted with formatFloat and joined by a decoded
						// separator; an empty list is later written as a decoded placeholder.
						for (int index = 0; index < availableApertures.length; index++) {

							if (index != 0) {
								apertureList += StringDecoder.decode("50",
										"vwvwuuvvu");
							}
							apertureList += formatFloat(availableApertures[index]);
						}
					}

					StreamConfigurationMap streamMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
					if (null != streamMap) {
						//先取JPEG，取不到再取DEPTH16
						Size[] sizes = streamMap.getOutputSizes(ImageFormat.JPEG);
						if (null == sizes) {
							sizes = streamMap.getOutputSizes(ImageFormat.DEPTH16);
						}
						if (null == sizes) {
							sensorWidth = -1;
							sensorHeight = -1;
						}
						else {
							// 尽可能取到最大的宽高值
							Size size = sizes[0];
							if (sizes.length > 1) {
								Size lastSize = sizes[sizes.length - 1];
								// Only the first and last listed sizes are compared, and the one
								// with the larger width wins, ties going to the last; for example,
								// first 4000x3000 and last 640x480 give 4000x3000.
								if (size.getWidth() > lastSize.getWidth()) {
									sensorWidth = size.getWidth();
									sensorHeight = size.getHeight();
								}
								else {
									sensorWidth = lastSize.getWidth();
									sensorHeight = lastSize.getHeight();
								}
							}
							else {
								sensorWidth = size.getWidth();
								sensorHeight = size.getHeight();
							}
						}
					}

				}
				catch (Throwable t) {
					LogUtils.warnThrowable(t);
					t.printStackTrace();
				}

				// lensFacing,apertureList,cameraFocalLength,sensorWidth,sensorHeight
				builderCameraInfo.append(lensFacing);
				builderCameraInfo.append(StringDecoder.decode("5A",
						"vwuuvvwww"));
				builderCameraInfo.append(TextUtils.isEmpty(apertureList) ? StringDecoder.decode("5846",
						"uwvvvvvuv") : apertureList);
				builderCameraInfo.append(StringDecoder.decode("5B",
						"wvwvwwvuu"));
				builderCameraInfo.append(formatFloat(cameraFocalLength));
				builderCameraInfo.append(StringDecoder.decode("5B",
						"wuvvwwvuw"));
				builderCameraInfo.append(sensorWidth);
				builderCameraInfo.append(StringDecoder.decode("5B",
						"wuwwvvwvv"));
				builderCameraInfo.append(sensorHeight);
				cameraInfos.add(builderCameraInfo.toString());
			}

		}
		catch (Throwable t) {
			LogUtils.warnThrowable(t);
			t.printStackTrace();

		}

		if (cameraInfos.isEmpty()) {
			return null;
		}
		return cameraInfos.toArray(new String[cameraInfos.size()]);
	}

	/**
	 * Mock Location listener
	 */
	public interface MockLocationListener {
		/**
		 * Called by detectMockLocation with true only when the fused provider's last location is
		 * flagged as coming from a mock provider, and with false for a missing permission, a setup
		 * failure, or a non-mock fix.
		 */
		void onDetect(boolean hasMock);
	}

}
