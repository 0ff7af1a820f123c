// Stand-in for the B4J runtime's base of the wrappers: holds the wrapped object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	public void setObject(T object) {
		this.object = object;
	}

	/**
	 * Gives null when unset, unlike B4J, which throws.
	 */
	public T getObject() {
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}
}
