// Stand-in for the B4J runtime's ComboBoxWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends AbsObjectWrapper<ComboBox<Object>> {
	public List getItems() {
		return MenuItemWrapper.listOf(getObject().getItems());
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	// -1 clears the selection
	public void setSelectedIndex(int index) {
		getObject().getSelectionModel().select(index);
	}
}
