// Stand-in for the B4J runtime's Bit keywords that the program calls.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static String ToHexString(int i) {
		return Integer.toHexString(i);
	}
}
