package com.fenriria.app.jd;

public final class R {
	public static final class raw {
		public static int safe=0x7f100012;
	}
}
