/*
 * Holds two public version ints and writes them as a two-key JSON object string; toJson returns
 * null when building the JSON throws.
 */
package app.edition;

import org.json.JSONException;
import org.json.JSONObject;

public class EdVersionInfo
{
	public EdVersionInfo(int sdkVersion)
	{
		this.sdkVersion = sdkVersion;
	}

	public String toJson()
	{
		JSONObject jo = new JSONObject();

		try {
			jo.put("ed_min_version", minVersion);
			jo.put("ed_sdk_version", sdkVersion);
			return jo.toString();
		} catch (JSONException exc) {
			return null;
		}
	}

	public int 	minVersion = 0;
	public int 	sdkVersion = 0;

}
