package com.umeng.socialize.bean;

/** Stand-in for the share SDK's platforms: the one this stand-in shares to. */
public enum SHARE_MEDIA {
	GENERIC
}
