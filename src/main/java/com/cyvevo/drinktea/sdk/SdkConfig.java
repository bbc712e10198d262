package com.cyvevo.drinktea.sdk;

/**
 * 第三方 SDK 配置
 */
public class SdkConfig {

	/** QQ 互联的 APP ID（占位，须与清单中 AuthActivity 的 tencent+appId 一致） */
	public static final String appId = "100000000";
}
