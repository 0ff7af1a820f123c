// Stand-in for the jMsgboxes library: a modal JavaFX Alert.
package anywheresoftware.b4a.agraham.jmsgboxes;

import javafx.scene.control.Alert;

public class Msgboxes {
	private String dialogType = "INFO";

	public void setDialogType(String type) {
		dialogType = type;
	}

	public void Show(String message, String title) {
		Alert alert = new Alert(dialogType.equals("ERROR") ? Alert.AlertType.ERROR : Alert.AlertType.INFORMATION, message);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.showAndWait();
	}
}
