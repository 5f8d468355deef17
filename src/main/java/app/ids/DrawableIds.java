/*
 * Holds drawable resource ids as static int fields named by their own hex. For example, 0x7f0800a6
 * is the type base 2131230720 plus 166, giving 2131230886.
 */
package app.ids;

public abstract class DrawableIds {
	public static int drawable_7f0800a6 = 2131230886;
	public static int drawable_7f0800d7 = 2131230935;
	public static int drawable_7f0800d9 = 2131230937;
	public static int drawable_7f0800e1 = 2131230945;
	public static int drawable_7f0800e2 = 2131230946;
	public static int drawable_7f0800e3 = 2131230947;
	public static int drawable_7f0800ec = 2131230956;
	public static int drawable_7f0800ed = 2131230957;
	public static int drawable_7f0800ef = 2131230959;
	public static int drawable_7f080105 = 2131230981;
}
