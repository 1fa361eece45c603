package com.CyraTro.SumoBounce;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
