/*
 * Keeps the running Application in a static field, and in onCreate opens the package's default
 * shared preferences along with one editor on them. Every caller gets that same editor, so changes
 * made through it stay pending until some caller commits or applies them. The other fields are
 * filled one at a time by the setters, each of which stores its argument as given, null included,
 * with no check.
 */
package com.dailypedia;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the settings that Splash hands over, and the app's preferences with the one editor that
 * its callers share, so that a putInt in one call is kept by a commit in the next.
 */
public class MyApplication extends Application {
	/**
	 * Null until the framework calls onCreate, so getInstance called before then returns null.
	 */
	private static MyApplication instance;

	private SharedPreferences preferences;
	/**
	 * Made only once, so every getEditor call returns this object; if two callers put different
	 * values under one key before a commit, only the later value is kept.
	 */
	private SharedPreferences.Editor editor;

	private String dBFilePath, dataBaseName_db, adUnitId, interstitialAdsId, mastername, about_master, top_title,
			masterImgNames, rateGooglePlay_msg, share_msg, in_app_billPublicKey, in_app_productsId;
	private boolean showAdAtSplash, hasCategory, showDailypediaAD;
	private int app_icon, music_raw, arrow_left_image, arrow_right_image;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the preferences are opened, and Android runs Application.onCreate before it
		// creates any activity.
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
	}

	public SharedPreferences getSharedPreferences() {
		return preferences;
	}

	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	public void setDBFilePath(String dBFilePath) {
		this.dBFilePath = dBFilePath;
	}

	public void setShowAdAtSplash(boolean showAdAtSplash) {
		this.showAdAtSplash = showAdAtSplash;
	}

	public void setDataBaseName_db(String dataBaseName_db) {
		this.dataBaseName_db = dataBaseName_db;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdsId(String interstitialAdsId) {
		this.interstitialAdsId = interstitialAdsId;
	}

	public void setMastername(String mastername) {
		this.mastername = mastername;
	}

	public void setAbout_master(String about_master) {
		this.about_master = about_master;
	}

	public void setHasCategory(boolean hasCategory) {
		this.hasCategory = hasCategory;
	}

	public void setApp_icon(int app_icon) {
		this.app_icon = app_icon;
	}

	public void setTop_title(String top_title) {
		this.top_title = top_title;
	}

	public void setMusic_raw(int music_raw) {
		this.music_raw = music_raw;
	}

	public void setMasterImgNames(String masterImgNames) {
		this.masterImgNames = masterImgNames;
	}

	public void setRateGooglePlay_msg(String rateGooglePlay_msg) {
		this.rateGooglePlay_msg = rateGooglePlay_msg;
	}

	public void setShare_msg(String share_msg) {
		this.share_msg = share_msg;
	}

	public void setArrow_left_image(int arrow_left_image) {
		this.arrow_left_image = arrow_left_image;
	}

	public void setArrow_right_image(int arrow_right_image) {
		this.arrow_right_image = arrow_right_image;
	}

	public void setIn_app_billPublicKey(String in_app_billPublicKey) {
		this.in_app_billPublicKey = in_app_billPublicKey;
	}

	public void setIn_app_productsId(String in_app_productsId) {
		this.in_app_productsId = in_app_productsId;
	}

	public void setShowDailypediaAD(boolean showDailypediaAD) {
		this.showDailypediaAD = showDailypediaAD;
	}
}
