// Stand-in for the B4J runtime's JFX: the member that the program calls.
package anywheresoftware.b4j.objects;

public class JFX {
	public void ShowExternalDocument(String uri) {
		FxBA.application.getHostServices().showDocument(uri);
	}
}
