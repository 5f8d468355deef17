/*
 * Three layout resource ids, for example 0x7f0a0002 = 2131361794.
 */
package app.ids;

public abstract class LayoutIds {
	public static int layout_7f0a0002 = 2131361794;
	public static int layout_7f0a0028 = 2131361832;
	public static int layout_7f0a0034 = 2131361844;
}
