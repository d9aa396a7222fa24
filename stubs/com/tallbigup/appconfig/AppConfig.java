// Stand-in for the appconfig jar: reads the config that the jar carries from appconfig.properties beside it.
package com.tallbigup.appconfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

final class AppConfig {

	private static final Properties PROPERTIES = new Properties();

	static {
		try (InputStream in = AppConfig.class.getResourceAsStream("appconfig.properties")) {
			PROPERTIES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static String get(String key) {
		return PROPERTIES.getProperty(key);
	}
}
