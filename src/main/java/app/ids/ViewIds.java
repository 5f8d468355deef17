/*
 * Holds view resource ids as static int fields, each named after its value in hexadecimal under
 * the 0xPPTTEEEE layout. Here 0x7f is the package byte and 09 is the type index shared by every
 * field. The fields are not final, so they are read at run time and cannot be switch case labels.
 */
package app.ids;

/**
 * The entries are sparse and ascending, so an id cannot be computed from a field's place in the
 * list and has to be read by name.
 */
public abstract class ViewIds {
	/**
	 * Worked example: 0x7f000000 (2130706432) plus 0x090000 (589824) gives the base 2131296256,
	 * and adding entry 0x6b (107) gives 2131296363.
	 */
	public static int view_7f09006b = 2131296363;
	public static int view_7f090074 = 2131296372;
	public static int view_7f090076 = 2131296374;
	public static int view_7f09007e = 2131296382;
	public static int view_7f090094 = 2131296404;
	public static int view_7f090095 = 2131296405;
	public static int view_7f0900d5 = 2131296469;
	public static int view_7f0900ec = 2131296492;
	public static int view_7f090113 = 2131296531;
	public static int view_7f090114 = 2131296532;
	public static int view_7f090115 = 2131296533;
	public static int view_7f090118 = 2131296536;
	public static int view_7f09011a = 2131296538;
	public static int view_7f09011b = 2131296539;
	public static int view_7f09011d = 2131296541;
	public static int view_7f090124 = 2131296548;
	public static int view_7f090129 = 2131296553;
	public static int view_7f09012b = 2131296555;
	public static int view_7f09012c = 2131296556;
	public static int view_7f09012d = 2131296557;
	public static int view_7f09012e = 2131296558;
	public static int view_7f090130 = 2131296560;
	public static int view_7f090131 = 2131296561;
	public static int view_7f090132 = 2131296562;
	public static int view_7f090133 = 2131296563;
	public static int view_7f090134 = 2131296564;
	public static int view_7f090135 = 2131296565;
	public static int view_7f090138 = 2131296568;
	public static int view_7f09013a = 2131296570;
	public static int view_7f09013b = 2131296571;
	public static int view_7f09013f = 2131296575;
	public static int view_7f090141 = 2131296577;
	public static int view_7f090145 = 2131296581;
	public static int view_7f0901a4 = 2131296676;
	public static int view_7f0901ac = 2131296684;
	public static int view_7f0901ad = 2131296685;
	public static int view_7f0901de = 2131296734;
	public static int view_7f0901df = 2131296735;
	public static int view_7f0901e1 = 2131296737;
	public static int view_7f0901e2 = 2131296738;
	public static int view_7f0901e3 = 2131296739;
	public static int view_7f0901e4 = 2131296740;
	public static int view_7f0901e5 = 2131296741;
	public static int view_7f0901e6 = 2131296742;
	public static int view_7f0901fc = 2131296764;
	/**
	 * This is the highest entry listed: 0x201 (513) on the same base gives 2131296769.
	 */
	public static int view_7f090201 = 2131296769;
}
