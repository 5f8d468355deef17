/*
 * One raw resource id: entry 0 of type 0x10, so 0x7f100000 = 2131755008.
 */
package app.ids;

public abstract class RawIds {
	public static int raw_7f100000 = 2131755008;
}
