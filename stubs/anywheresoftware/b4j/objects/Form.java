// Stand-in for the B4J runtime's Form: a Stage with a root pane that loads layouts from /Files/NAME.fxml.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Form {
	private Stage stage;
	private final PaneWrapper rootPane = new PaneWrapper();

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		stage.setScene(new Scene(rootPane.pane, width, height));
	}

	public void SetFormStyle(String style) {
		stage.initStyle(StageStyle.valueOf(style));
	}

	public PaneWrapper getRootPane() {
		return rootPane;
	}

	public void setResizable(boolean resizable) {
		stage.setResizable(resizable);
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}

	public static class PaneWrapper {
		final Pane pane = new Pane();

		public void setStyle(String style) {
			pane.setStyle(style);
		}

		// Each view with an fx:id goes to the module's field "_" + id in lower case, and its events are joined.
		@SuppressWarnings({"unchecked", "rawtypes"})
		public void LoadLayout(BA ba, String name) throws Exception {
			// Layouts here are FXML files found on the class path as /Files/NAME.fxml, whereas
			// LoadLayout in B4J reads layout files made with its designer.
			FXMLLoader loader = new FXMLLoader(Form.class.getResource("/Files/" + name + ".fxml"));
			pane.getChildren().add(loader.<Parent>load());
			for (var entry : loader.getNamespace().entrySet()) {
				String id = entry.getKey();
				Object view = entry.getValue();
				if (view instanceof Button)
					((Button) view).setOnAction(e -> ba.raiseEvent(view, id + "_Action"));
				else if (view instanceof CheckBox)
					((CheckBox) view).selectedProperty().addListener((o, was, checked) -> ba.raiseEvent(view, id + "_CheckedChange", checked));
				else if (view instanceof ComboBox) {
					ComboBox<?> combo = (ComboBox<?>) view;
					combo.getSelectionModel().selectedIndexProperty().addListener((o, was, index) -> ba.raiseEvent(view, id + "_SelectedIndexChanged",
							index, index.intValue() < 0 ? null : combo.getItems().get(index.intValue())));
				} else if (view instanceof MenuBar)
					((MenuBar) view).getMenus().forEach(menu -> joinMenuItems(ba, id, menu));
				Field field;
				try {
					field = ba.subsClass.getField("_" + id.toLowerCase());
				} catch (NoSuchFieldException e) {
					continue;
				}
				AbsObjectWrapper wrapper = (AbsObjectWrapper) field.getType().getConstructor().newInstance();
				wrapper.setObject(view);
				field.set(null, wrapper);
			}
		}

		private static void joinMenuItems(BA ba, String id, MenuItem item) {
			if (item instanceof Menu)
				((Menu) item).getItems().forEach(child -> joinMenuItems(ba, id, child));
			else
				item.setOnAction(e -> ba.raiseEvent(item, id + "_Action"));
		}
	}
}
