/*
 * Holds menu resource ids as static int fields named by their own hex. All of them share the type
 * byte 0x0c, so they differ only in the low 16-bit entry.
 */
package app.ids;

public abstract class MenuIds {
	/**
	 * Worked example: 0x7f000000 plus 0x0c0000 (786432) gives the base 2131492864, and adding
	 * entry 0x25 (37) gives 2131492901.
	 */
	public static int menu_7f0c0025 = 2131492901;
	public static int menu_7f0c0026 = 2131492902;
	public static int menu_7f0c0027 = 2131492903;
	public static int menu_7f0c0028 = 2131492904;
	public static int menu_7f0c002f = 2131492911;
	public static int menu_7f0c0030 = 2131492912;
	public static int menu_7f0c0031 = 2131492913;
	public static int menu_7f0c0045 = 2131492933;
	public static int menu_7f0c0046 = 2131492934;
	public static int menu_7f0c0047 = 2131492935;
	public static int menu_7f0c0049 = 2131492937;
	public static int menu_7f0c004a = 2131492938;
	public static int menu_7f0c004b = 2131492939;
	public static int menu_7f0c0054 = 2131492948;
	public static int menu_7f0c0055 = 2131492949;
	public static int menu_7f0c0056 = 2131492950;
	public static int menu_7f0c0058 = 2131492952;
	public static int menu_7f0c005a = 2131492954;
	public static int menu_7f0c005d = 2131492957;
	public static int menu_7f0c005e = 2131492958;
	public static int menu_7f0c005f = 2131492959;
	public static int menu_7f0c0060 = 2131492960;
	public static int menu_7f0c0063 = 2131492963;
	public static int menu_7f0c0064 = 2131492964;
}
