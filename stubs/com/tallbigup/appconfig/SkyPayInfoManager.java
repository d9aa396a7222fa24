// Stand-in for the appconfig jar: the Sky pay settings from appconfig.properties.
package com.tallbigup.appconfig;

public class SkyPayInfoManager {

	public SkyPayInfo getSkyPayInfo() {
		return new SkyPayInfo();
	}

	public static class SkyPayInfo {

		public String getAppId() {
			return AppConfig.get("sky.appId");
		}
	}
}
