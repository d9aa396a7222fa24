/*
 * Gathers the running app's build and channel settings from three sources and writes them as a
 * labeled text report to one fixed file, which getfileContent can read back. Those sources are the
 * config manager classes, asset files and the package manifest. The static block picks the report
 * directory once, when the class loads. fileInput calls getInfo, which fills the instance fields
 * in a fixed order: jar config, assets, manifest, then the app name resource. Only an instance
 * built with a Context can run fileInput, because getInfo uses the context throughout.
 */
package com.example.myjar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.tallbigup.appconfig.GameConfigManager;
import com.tallbigup.appconfig.LetuPayInfoManager;
import com.tallbigup.appconfig.SkyPayInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFileInput {

	private static final String TAG = MyFileInput.class.getSimpleName();
	/**
	 * Used by getInfo and its helpers for resources, assets and the package manager; it stays null
	 * with the no-argument constructor.
	 */
	private Context context;	

	private String app_name = null;
	private String package_name = null;
	private String channel_id = null;
	/**
	 * Stays 0 until getFromManifest succeeds.
	 */
	private int inner_version;
	private String outer_version = null;
	private boolean isOpenExtendPush = true;
	private String default_pay = null;
	private String appid = null;
	private String gameid = null;
	private String sky_appid = null;
	private String letu_appid = null;
	private String letu_appname = null;
	private String letu_UiKey = null;
	private String umeng_channel = null;

	private static String path = "";
	/**
	 * Holds the bare file name until the static block prefixes it with path, so that afterwards it
	 * is the full report path, e.g. a mounted card at /sdcard gives /sdcard/testfiles/test.txt.
	 */
	private static String name = "test.txt";

	// 得到SD卡路径
	static {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/testfiles/";
			Log.d(TAG, "SDCard");
		} else {
			path = Environment.getDataDirectory().getAbsolutePath() + "/testfiles/";
			Log.d(TAG, "No SDCard");
		}
		name = path + name;
	}
	
	public MyFileInput(Context context) {
		this.context = context;
	}
	
	/**
	 * Leaves context null, so only getfileContent is usable on such an instance.
	 */
	public MyFileInput() {
	}

	/**
	 * Returns a "file not found" message rather than null when the report is missing, and null if
	 * reading throws.
	 */
	public String getfileContent(){
		String ret = null;
		File saveFile = new File(name);
		if (!saveFile.exists()) {
			ret = "file not found-->" + name;
			return ret;
		}
		try {
			InputStream fis = new FileInputStream(saveFile);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader reader = new BufferedReader(isr);
			String str = "";
			String tmp = null;
			while((tmp = reader.readLine())!=null){
				// Each line gets CRLF appended, so the result always ends with CRLF even if the
				// file did not.
				str += tmp + "\r\n";
			}
			fis.close();
			ret = str;
			return ret;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Rebuilds the report from fresh values on every call and overwrites the file; returns false
	 * only when creating or writing it throws.
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean fileInput() {
		getInfo();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(new Date());
		// Unset values print as "null"; the last entry has no trailing CRLF.
		String info = "/***" + time + "***/" + "\r\n"
				+ "游戏名称：" + app_name + "\r\n"
				+ "包名：" + package_name + "\r\n"
				+ "渠道号：" + channel_id + "\r\n"
				+ "内部版本号：" + inner_version + "\r\n"
				+ "外部版本号：" + outer_version + "\r\n"
				+ "是否带push：" + isOpenExtendPush + "\r\n"
				+ "默认支付：" + default_pay + "\r\n"
				+ "裸代码appid：" + appid + "\r\n"
				+ "裸代码gameid：" + gameid + "\r\n"
				+ "斯凯appid：" + sky_appid + "\r\n"
				+ "乐途appid：" + letu_appid + "\r\n"
				+ "乐途游戏名称：" + letu_appname + "\r\n"
				+ "乐途支付UIKey：" + letu_UiKey + "\r\n"
				+ "优投广告的渠道号：" + umeng_channel;
		// 创建文件
		boolean flag = true;
		File fp = new File(path);
		Log.d(TAG, "PATH:    " + path);
		File saveFile = new File(name);
		try {
			if (!fp.exists()) {
				// mkdir creates only the last directory level and its result is ignored; a failure
				// shows up later as an exception when the stream opens, so false is returned.
				fp.mkdir();
			}
			if (!saveFile.exists()
					|| saveFile.isDirectory()) { // 文件夹判断，验证是否已存在改文件
				saveFile.createNewFile();
			}
			// 写入文件，false表示覆盖
			FileOutputStream foStr = new FileOutputStream(saveFile, false);
			// Encoded with the platform default charset.
			foStr.write(info.getBytes());
			foStr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			flag = false;
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Each source sets its own distinct fields, so the call order does not let one overwrite
	 * another.
	 */
	private void getInfo() {
		
		getFromJar();
		getFromAssets();
		getFromManifest();

		app_name = context.getString(R.string.app_name);
		Log.d(TAG, "游戏名称：" + app_name);
		
		Log.d(TAG, "All done!");
	}

	private void getFromManifest() {
		PackageInfo pInfo = null;
		ApplicationInfo appInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			package_name = pInfo.packageName;
			inner_version = pInfo.versionCode;
			outer_version = pInfo.versionName;
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data; umeng_channel then stays null.
			umeng_channel = appInfo.metaData == null ? null : appInfo.metaData.getString("UMENG_CHANNEL");
			Log.d(TAG, "包名：" + package_name);
			Log.d(TAG, "内部版本号：" + inner_version);
			Log.d(TAG, "外部版本号：" + outer_version);
			Log.d(TAG, "优投广告的渠道号：" + umeng_channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads push, default-pay and the Letu and Sky settings from the config manager classes rather
	 * than from assets.
	 */
	private void getFromJar() {
		GameConfigManager gpm = new GameConfigManager();
		isOpenExtendPush = gpm.getGameConfig().isOpenExtendPush();
		default_pay = gpm.getGameConfig().getDefaultPayPlgin();
		LetuPayInfoManager lpm = new LetuPayInfoManager();
		letu_appid = lpm.getLetuPayInfo().getAppId();
		letu_appname = lpm.getLetuPayInfo().getAppName();
		letu_UiKey = lpm.getLetuPayInfo().getShowUiKey();
		SkyPayInfoManager spm = new SkyPayInfoManager();
		sky_appid = spm.getSkyPayInfo().getAppId();
		Log.d(TAG, "是否带push：" + isOpenExtendPush);
		Log.d(TAG, "默认支付：" + default_pay);
		Log.d(TAG, "斯凯appid：" + sky_appid);
		Log.d(TAG, "乐途appid：" + letu_appid);
		Log.d(TAG, "乐途appname：" + letu_appname);
		Log.d(TAG, "乐途UiKey：" + letu_UiKey);
	}

	/**
	 * Parses key=value lines, taking the value as everything after the first "="; for "APPID=12=3"
	 * the key is APPID and the value is "12=3". A later duplicate key overwrites an earlier one.
	 * An IOException from any asset skips the remaining files, leaving their fields unchanged.
	 */
	private void getFromAssets() {
		try {
			InputStreamReader isr = new InputStreamReader(
					context.getResources()
					.getAssets().open("gamepayplugin.px"));
			BufferedReader reader = new BufferedReader(isr);
			String line = "";
			while ((line = reader.readLine()) != null) {
				// A line without "=" (a blank line, say) gives an empty key and is skipped.
				String key = line.substring(0, Math.max(line.indexOf("="), 0));
				if (key.equals("APPID")) {
					appid = line.substring(line.indexOf("=") + 1);
				} else if (key.equals("GAMEID")) {
					gameid = line.substring(line.indexOf("=") + 1);
				}
			}
			reader.close();
			isr = new InputStreamReader(context.getResources().getAssets()
					.open("gameinfo.px"));
			reader = new BufferedReader(isr);
			while ((line = reader.readLine()) != null) {
				String key = line.substring(0, Math.max(line.indexOf("="), 0));
				if (key.equals("ENTER_ID")) {
					channel_id = line.substring(line.indexOf("=") + 1);
				}
			}
			reader.close();
			isr = new InputStreamReader(context.getResources().getAssets()
					.open("ZYF_ChannelID"));
			reader = new BufferedReader(isr);
			// 渠道号与ZYF_ChannelID的首行不一致时标记为错误
			if((line = reader.readLine()) != null) {
				// If gameinfo.px had no ENTER_ID, channel_id is null here, so any first line marks
				// it as an error; an empty ZYF_ChannelID file leaves it as it was.
				if (!line.equals(channel_id)) {
					channel_id = "**ERROR**";
				}
			}
			isr.close();
			reader.close();
			
			Log.d(TAG, "APPID_px：" + appid);
			Log.d(TAG, "GAMEID_px：" + gameid);
			Log.d(TAG, "ChannelID：" + channel_id);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	

}
