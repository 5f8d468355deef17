/*
 * Holds Android dimension resource ids as static int fields, each named after its value in
 * hexadecimal under the 0xPPTTEEEE layout. Here 0x7f is the package byte, 07 is the type index
 * shared by every field, and the low 16 bits are the entry. The fields are not final, so they are
 * read at run time and cannot act as switch labels.
 */
package app.ids;

/**
 * The entries run in ascending order with gaps, so a missing number means only that this class
 * holds no field for it, not that an id is unused.
 */
public abstract class DimenIds {
	/**
	 * Worked example: 0x7f000000 (2130706432) plus 0x070000 (458752) gives the type base
	 * 2131165184, and adding entry 0x60 (96) gives 2131165280.
	 */
	public static int dimen_7f070060 = 2131165280;
	public static int dimen_7f07006f = 2131165295;
	public static int dimen_7f070073 = 2131165299;
	public static int dimen_7f070074 = 2131165300;
	public static int dimen_7f070079 = 2131165305;
	public static int dimen_7f070088 = 2131165320;
	public static int dimen_7f070089 = 2131165321;
	public static int dimen_7f07008c = 2131165324;
	public static int dimen_7f07008e = 2131165326;
	public static int dimen_7f07008f = 2131165327;
	public static int dimen_7f0700b0 = 2131165360;
	public static int dimen_7f0700b1 = 2131165361;
	public static int dimen_7f0700b4 = 2131165364;
	public static int dimen_7f0700b5 = 2131165365;
	public static int dimen_7f0700b6 = 2131165366;
	public static int dimen_7f0700b9 = 2131165369;
	public static int dimen_7f0700bd = 2131165373;
	public static int dimen_7f0700bf = 2131165375;
	public static int dimen_7f0700f1 = 2131165425;
	public static int dimen_7f0700f3 = 2131165427;
	public static int dimen_7f0700f5 = 2131165429;
	public static int dimen_7f0700f6 = 2131165430;
	public static int dimen_7f070151 = 2131165521;
	/**
	 * The entries jump from 0x151 to 0x22b. With the same base, 0x22b (555) gives 2131165184 + 555
	 * = 2131165739.
	 */
	public static int dimen_7f07022b = 2131165739;
	public static int dimen_7f07022c = 2131165740;
	public static int dimen_7f07022d = 2131165741;
	public static int dimen_7f070233 = 2131165747;
	public static int dimen_7f070236 = 2131165750;
	public static int dimen_7f07023b = 2131165755;
	public static int dimen_7f07023c = 2131165756;
	public static int dimen_7f07023d = 2131165757;
	public static int dimen_7f07023e = 2131165758;
	public static int dimen_7f07023f = 2131165759;
	public static int dimen_7f070240 = 2131165760;
	public static int dimen_7f070241 = 2131165761;
	public static int dimen_7f070242 = 2131165762;
	public static int dimen_7f070243 = 2131165763;
	public static int dimen_7f070244 = 2131165764;
	public static int dimen_7f070248 = 2131165768;
	public static int dimen_7f070249 = 2131165769;
	public static int dimen_7f07024a = 2131165770;
	public static int dimen_7f07024b = 2131165771;
	public static int dimen_7f07024c = 2131165772;
	public static int dimen_7f07024d = 2131165773;
	public static int dimen_7f07024f = 2131165775;
	public static int dimen_7f070250 = 2131165776;
	public static int dimen_7f070252 = 2131165778;
	public static int dimen_7f070278 = 2131165816;
	public static int dimen_7f070279 = 2131165817;
	public static int dimen_7f07027b = 2131165819;
	public static int dimen_7f07027f = 2131165823;
	public static int dimen_7f070280 = 2131165824;
	public static int dimen_7f070281 = 2131165825;
	public static int dimen_7f07028d = 2131165837;
	public static int dimen_7f07028e = 2131165838;
	public static int dimen_7f07028f = 2131165839;
	public static int dimen_7f070290 = 2131165840;
	public static int dimen_7f070291 = 2131165841;
	public static int dimen_7f0702a7 = 2131165863;
	public static int dimen_7f0702a9 = 2131165865;
	public static int dimen_7f0702bb = 2131165883;
	public static int dimen_7f0702c6 = 2131165894;
	public static int dimen_7f0702e8 = 2131165928;
	public static int dimen_7f0702f5 = 2131165941;
	public static int dimen_7f070302 = 2131165954;
	public static int dimen_7f070303 = 2131165955;
	public static int dimen_7f070304 = 2131165956;
	/**
	 * This is the highest entry listed: 0x305 (773) gives 2131165184 + 773 = 2131165957.
	 */
	public static int dimen_7f070305 = 2131165957;
}
