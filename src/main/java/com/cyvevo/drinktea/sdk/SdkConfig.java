package com.cyvevo.drinktea.sdk;

/**
 * 第三方 SDK 配置
 */
public class SdkConfig {

	/** QQ 互联的 APP ID（占位值） */
	public static final String appId = "100000000";
}
