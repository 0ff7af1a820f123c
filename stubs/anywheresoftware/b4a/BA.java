// Stand-in for the B4J runtime's BA: finds a module's subs by name and raises events to them.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class BA {
	public final HashMap<String, Method> htSubs = new HashMap<>();
	public Class<?> subsClass;
	public Object sender;
	public Exception lastException;

	public void loadHtSubs(Class<?> c) {
		subsClass = c;
		for (Method m : c.getMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName(), m);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause and throwErrorIfMissingSub are ignored, so a missing sub always gives null,
	 * unlike the B4J runtime, which throws when throwErrorIfMissingSub is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = htSubs.get("_" + event.toLowerCase());
		if (m == null) return null;
		this.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static void Log(String s) {
		System.out.println(s);
	}

	public static void printException(Throwable e, boolean fullTrace) {
		e.printStackTrace();
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		return Arrays.asList(values).indexOf(test);
	}

	// The runtime's decoder of hidden strings: this stand-in decodes nothing.
	public static String __b(byte[] data, int key) {
		return "";
	}
}
