/*
 * Holds style resource ids as static int fields named by their own hex. All of them share the type
 * byte 0x13, and the list runs in ascending order with gaps.
 */
package app.ids;

public abstract class StyleIds {
	/**
	 * Worked example: 0x7f000000 (2130706432) plus 0x130000 (1245184) gives the base 2131951616,
	 * and adding entry 0x13a (314) gives 2131951930.
	 */
	public static int style_7f13013a = 2131951930;
	public static int style_7f130197 = 2131952023;
	public static int style_7f1301c5 = 2131952069;
	public static int style_7f1301f6 = 2131952118;
	public static int style_7f130200 = 2131952128;
	public static int style_7f130225 = 2131952165;
	public static int style_7f130322 = 2131952418;
	public static int style_7f130363 = 2131952483;
	public static int style_7f130365 = 2131952485;
	public static int style_7f130366 = 2131952486;
	public static int style_7f130367 = 2131952487;
	public static int style_7f13036b = 2131952491;
	public static int style_7f13036c = 2131952492;
	public static int style_7f13036d = 2131952493;
	public static int style_7f1303fb = 2131952635;
	public static int style_7f130425 = 2131952677;
	public static int style_7f130426 = 2131952678;
	public static int style_7f13042e = 2131952686;
	public static int style_7f13043c = 2131952700;
	public static int style_7f130446 = 2131952710;
	public static int style_7f130447 = 2131952711;
	public static int style_7f13044a = 2131952714;
	public static int style_7f13044e = 2131952718;
	public static int style_7f13044f = 2131952719;
	public static int style_7f130467 = 2131952743;
	public static int style_7f13048a = 2131952778;
	public static int style_7f130492 = 2131952786;
}
