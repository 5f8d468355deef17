/*
 * Holds Android attribute resource ids as static int fields, each named after its own value in
 * hexadecimal. Every literal follows the platform's 0xPPTTEEEE layout: 0x7f is the app package, 04
 * is the type index this build gives attributes, and the low 16 bits are the entry. The class is
 * abstract with only static members, so it is read through the class name and cannot be
 * instantiated directly.
 */
package app.ids;

/**
 * The fields are public static but not final, so none is a compile-time constant: they cannot be
 * switch case labels, and any reassignment changes the id every later reader sees.
 */
public abstract class AttrIds {
	/**
	 * Worked example: 0x7f000000 (2130706432) plus 0x040000 (262144) plus 0x2f (47) gives
	 * 2130968623. If the resource build assigns a different entry, this literal no longer matches.
	 */
	public static int attr_7f04002f = 2130968623;
	/**
	 * The entries are not contiguous (0x2f, then 0x3d), so an id cannot be derived from a field's
	 * position and must be read by name.
	 */
	public static int attr_7f04003d = 2130968637;
	public static int attr_7f040044 = 2130968644;
	public static int attr_7f04005d = 2130968669;
	public static int attr_7f040080 = 2130968704;
	public static int attr_7f0400ad = 2130968749;
	public static int attr_7f0400cb = 2130968779;
	public static int attr_7f0400e8 = 2130968808;
	public static int attr_7f0400ee = 2130968814;
	public static int attr_7f0400ef = 2130968815;
	public static int attr_7f0400f1 = 2130968817;
	public static int attr_7f040101 = 2130968833;
	public static int attr_7f04010a = 2130968842;
	public static int attr_7f04010b = 2130968843;
	public static int attr_7f040111 = 2130968849;
	public static int attr_7f040118 = 2130968856;
	public static int attr_7f04011a = 2130968858;
	public static int attr_7f04019a = 2130968986;
	public static int attr_7f04019c = 2130968988;
	public static int attr_7f04019d = 2130968989;
	public static int attr_7f04019e = 2130968990;
	public static int attr_7f0401f2 = 2130969074;
	public static int attr_7f04024c = 2130969164;
	public static int attr_7f04024d = 2130969165;
	public static int attr_7f0402da = 2130969306;
	public static int attr_7f0402df = 2130969311;
	public static int attr_7f0402e0 = 2130969312;
	public static int attr_7f0402ed = 2130969325;
	public static int attr_7f0402f5 = 2130969333;
	public static int attr_7f0402f8 = 2130969336;
	public static int attr_7f040303 = 2130969347;
	public static int attr_7f040327 = 2130969383;
	public static int attr_7f04032a = 2130969386;
	public static int attr_7f04032b = 2130969387;
	public static int attr_7f04032d = 2130969389;
	public static int attr_7f04032f = 2130969391;
	public static int attr_7f040330 = 2130969392;
	public static int attr_7f040331 = 2130969393;
	public static int attr_7f040335 = 2130969397;
	public static int attr_7f040336 = 2130969398;
	public static int attr_7f040337 = 2130969399;
	public static int attr_7f040339 = 2130969401;
	public static int attr_7f04033c = 2130969404;
	public static int attr_7f04033d = 2130969405;
	public static int attr_7f040351 = 2130969425;
	public static int attr_7f040399 = 2130969497;
	public static int attr_7f0403e0 = 2130969568;
	public static int attr_7f0403e1 = 2130969569;
	public static int attr_7f0403e2 = 2130969570;
	public static int attr_7f0403f8 = 2130969592;
	public static int attr_7f0403f9 = 2130969593;
	public static int attr_7f0403fb = 2130969595;
	public static int attr_7f0403fc = 2130969596;
	public static int attr_7f0403fd = 2130969597;
	public static int attr_7f0403fe = 2130969598;
	public static int attr_7f040438 = 2130969656;
	public static int attr_7f040446 = 2130969670;
	public static int attr_7f040458 = 2130969688;
	public static int attr_7f040465 = 2130969701;
	public static int attr_7f040470 = 2130969712;
	public static int attr_7f040473 = 2130969715;
	public static int attr_7f0404a2 = 2130969762;
	/**
	 * The theme colour of the status bar while the main list's action mode is open.
	 */
	public static int selectionColor = com.oblelix.disableapplicationrevamped.R.attr.selectionColor;
}
