// Stand-in for the B4J runtime's menu wrappers.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

public class MenuItemWrapper {
	@SuppressWarnings({"unchecked", "rawtypes"})
	static List listOf(java.util.List items) {
		List list = new List();
		list.setObject(items);
		return list;
	}

	public static class MenuBarWrapper extends AbsObjectWrapper<MenuBar> {
		public List getMenus() {
			return listOf(getObject().getMenus());
		}
	}

	public static class MenuWrapper extends AbsObjectWrapper<Menu> {
		public List getMenuItems() {
			return listOf(getObject().getItems());
		}
	}

	public static class ConcreteMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
		public Object getTag() {
			return getObject().getUserData();
		}
	}

	public static class CheckMenuItemWrapper extends AbsObjectWrapper<CheckMenuItem> {
		public boolean getSelected() {
			return getObject().isSelected();
		}

		public void setSelected(boolean selected) {
			getObject().setSelected(selected);
		}
	}
}
