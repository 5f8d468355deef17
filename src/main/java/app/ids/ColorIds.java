/*
 * Holds colour resource ids as static int fields named by their own hex, for example 0x7f060060 =
 * 2130706432 + 393216 + 96 = 2131099744.
 */
package app.ids;

public abstract class ColorIds {
	public static int color_7f060060 = 2131099744;
	public static int color_7f060064 = 2131099748;
	public static int color_7f060065 = 2131099749;
	public static int color_7f060066 = 2131099750;
	public static int color_7f060067 = 2131099751;
	public static int color_7f0602cc = 2131100364;
	public static int color_7f060321 = 2131100449;
	public static int color_7f06033c = 2131100476;
	public static int color_7f06033d = 2131100477;
	public static int color_7f060340 = 2131100480;
}
