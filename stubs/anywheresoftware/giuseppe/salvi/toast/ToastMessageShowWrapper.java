// Stand-in for the toast message library: the program only constructs it.
package anywheresoftware.giuseppe.salvi.toast;

public class ToastMessageShowWrapper {
}
