// Stand-in for the appconfig jar: the Letu pay settings from appconfig.properties.
package com.tallbigup.appconfig;

public class LetuPayInfoManager {

	public LetuPayInfo getLetuPayInfo() {
		return new LetuPayInfo();
	}

	public static class LetuPayInfo {

		public String getAppId() {
			return AppConfig.get("letu.appId");
		}

		public String getAppName() {
			return AppConfig.get("letu.appName");
		}

		public String getShowUiKey() {
			return AppConfig.get("letu.showUiKey");
		}
	}
}
