/*
 * Holds string resource ids as static int fields named by their own hex, with the type byte 0x12
 * shared by all of them. Because the fields are not final, they are read when used rather than
 * inlined.
 */
package app.ids;

public abstract class StringIds {
	/**
	 * Worked example: 0x7f000000 (2130706432) plus 0x120000 (1179648) gives the base 2131886080,
	 * and adding entry 0x45 (69) gives 2131886149.
	 */
	public static int string_7f120045 = 2131886149;
	public static int string_7f120052 = 2131886162;
	public static int string_7f120053 = 2131886163;
	public static int string_7f120054 = 2131886164;
	public static int string_7f120055 = 2131886165;
	public static int string_7f120081 = 2131886209;
	public static int string_7f120089 = 2131886217;
	public static int string_7f12009c = 2131886236;
	public static int string_7f12009e = 2131886238;
	public static int string_7f1200c4 = 2131886276;
	public static int string_7f1200cd = 2131886285;
	public static int string_7f1200ce = 2131886286;
	public static int string_7f1200cf = 2131886287;
	public static int string_7f1200d0 = 2131886288;
	public static int string_7f1200d1 = 2131886289;
	public static int string_7f1200d2 = 2131886290;
	public static int string_7f1200dd = 2131886301;
	public static int string_7f1200de = 2131886302;
	public static int string_7f1200e3 = 2131886307;
	public static int string_7f1200e4 = 2131886308;
	public static int string_7f1200ec = 2131886316;
	public static int string_7f1200f3 = 2131886323;
	public static int string_7f1200f4 = 2131886324;
	public static int string_7f1200f5 = 2131886325;
	public static int string_7f1200f6 = 2131886326;
	public static int string_7f1200f7 = 2131886327;
	public static int string_7f120113 = 2131886355;
	public static int string_7f120130 = 2131886384;
}
