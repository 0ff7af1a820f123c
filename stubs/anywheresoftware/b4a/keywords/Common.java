// Stand-in for the B4J runtime's Common keywords that the program calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import java.text.NumberFormat;
import javafx.application.Platform;

public class Common {
	public static double density;

	public static void setDensity(double dpi) {
		density = dpi;
	}

	public static void Log(String s) {
		BA.Log(s);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		NumberFormat f = NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static int Asc(char c) {
		return c;
	}

	public static Object Sender(BA ba) {
		return ba.sender;
	}

	/**
	 * component is ignored and the sub is raised on ba's own module, whereas CallSubDelayed in B4J
	 * calls the sub in the given component.
	 */
	public static void CallSubDelayed(BA ba, Object component, String sub) {
		Platform.runLater(() -> ba.raiseEvent(null, sub));
	}
}
