// Stand-in for the appconfig jar: the game's push and pay settings from appconfig.properties.
package com.tallbigup.appconfig;

public class GameConfigManager {

	public GameConfig getGameConfig() {
		return new GameConfig();
	}

	public static class GameConfig {

		public boolean isOpenExtendPush() {
			return Boolean.parseBoolean(AppConfig.get("openExtendPush"));
		}

		public String getDefaultPayPlgin() {
			return AppConfig.get("defaultPayPlugin");
		}
	}
}
