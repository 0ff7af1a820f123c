/*
 * Drives the converter end to end under JUnit 5: one JavaFX application is launched for the whole
 * run, and each test rewrites catconv.cfg in a temporary working folder and raises the program's
 * appstart event again on a fresh Stage. Code that touches the UI runs on the JavaFX thread
 * through fx or later. Results are read back from the saved config, the root pane's style, the
 * text of message boxes and the bytes that reach the far ends of the pseudo-terminal pairs. Each
 * test must call begin first, because begin sets stage and the program's globals that the other
 * helpers use.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.control.*;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.*;

// Runs the program as start() does, over socat pairs of pseudo-terminals: /dev/ttyUSB8N is the program's end, far8N the other.
class mainTest {
	/**
	 * BRIDGE and RADIO are the program ends of pairs 0 and 1; DEAD is pair 2, which the
	 * open-failure test creates and destroys itself.
	 */
	static final String BRIDGE = "/dev/ttyUSB80", RADIO = "/dev/ttyUSB81", DEAD = "/dev/ttyUSB82";
	static Path dir;
	/**
	 * Three socat slots but only two far streams below, because pair 2 is never read or written
	 * from its far end.
	 */
	static Process[] pairs = new Process[3];
	static InputStream[] farIn = new InputStream[2];
	static OutputStream[] farOut = new OutputStream[2];
	static Stage stage;

	@BeforeAll
	static void launch() throws Exception {
		dir = Files.createTempDirectory("catconv");
		// File.getDirApp reads user.dir, so the program finds catconv.cfg in the temporary folder
		// where begin writes it.
		System.setProperty("user.dir", dir.toString());
		for (int n = 0; n < 2; n++) {
			pairs[n] = pair(n);
			farIn[n] = new FileInputStream(dir + "/far8" + n);
			farOut[n] = new FileOutputStream(dir + "/far8" + n);
		}
		// Application.launch blocks until the application ends, so it runs on its own thread, and
		// the loop below waits until FxBA.application is set.
		new Thread(() -> Application.launch(main.class)).start();
		while (FxBA.application == null) Thread.sleep(50);
		// With implicit exit off, hiding every window in begin or closing the stage through
		// mnuExit does not shut JavaFX down, so later fx calls still run.
		fx(() -> { Platform.setImplicitExit(false); return null; });
	}

	@AfterAll
	static void removePairs() {
		for (Process p : pairs) if (p != null) p.destroy();
	}

	static Process pair(int n) throws Exception {
		// raw,echo=0 makes socat pass bytes unchanged without echoing them back; the caller then
		// polls until both links exist before opening them.
		Process p = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/ttyUSB8" + n, "pty,raw,echo=0,link=" + dir + "/far8" + n).start();
		while (!Files.exists(Paths.get(dir + "/far8" + n)) || !Files.exists(Paths.get("/dev/ttyUSB8" + n))) Thread.sleep(20);
		return p;
	}

	/**
	 * Queues the callable on the JavaFX thread and returns at once, so the caller can go on while
	 * the task blocks, for example in a message box's showAndWait.
	 */
	static <T> FutureTask<T> later(Callable<T> c) {
		FutureTask<T> task = new FutureTask<>(c);
		Platform.runLater(task);
		return task;
	}

	static <T> T fx(Callable<T> c) throws Exception {
		// Waits at most ten seconds; a timeout throws TimeoutException and fails the test.
		return later(c).get(10, TimeUnit.SECONDS);
	}

	// Starts the program anew as start() does, with catconv.cfg holding the given keys and values.
	static void begin(String... keyValues) throws Exception {
		Properties p = new Properties();
		// Arguments alternate key and value, so an odd count throws
		// ArrayIndexOutOfBoundsException, and begin() with none writes an empty config.
		for (int i = 0; i < keyValues.length; i += 2) p.setProperty(keyValues[i], keyValues[i + 1]);
		try (OutputStream out = new FileOutputStream(dir + "/catconv.cfg")) { p.store(out, null); }
		fx(() -> {
			// A copy is iterated because hiding a window removes it from the live list that
			// Window.getWindows returns.
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			main._closestreams();
			main._process_globals();
			Form f = new Form();
			// stage is replaced on every begin, so press and style always act on the newest
			// window.
			f.initWithStage(main.ba, stage = new Stage(), 350, 250);
			return main.ba.raiseEvent(null, "appstart", f, new String[0]);
		});
		// Platform.runLater runs tasks in order, so this empty task returns only after whatever
		// appstart queued (such as CallSubDelayed) has run.
		fx(() -> null);
	}

	static String cfg(String key) throws Exception {
		Properties p = new Properties();
		// The file is read afresh on each call, so it shows what the program last saved; a key
		// that is absent gives null.
		try (InputStream in = new FileInputStream(dir + "/catconv.cfg")) { p.load(in); }
		return p.getProperty(key);
	}

	// Runs an action that shows a message box, answers the box and returns its text.
	static String answer(Callable<?> action) throws Exception {
		// The action goes through later, not fx, because the box's showAndWait keeps it from
		// returning until OK is pressed.
		FutureTask<?> task = later(action);
		// Up to 200 polls 50 ms apart, about ten seconds, before the test fails.
		for (int i = 0; i < 200; i++, Thread.sleep(50)) {
			String text = fx(() -> {
				for (Window w : Window.getWindows())
					if (w.getScene().getRoot() instanceof DialogPane) {
						DialogPane pane = (DialogPane) w.getScene().getRoot();
						((Button) pane.lookupButton(ButtonType.OK)).fire();
						return pane.getContentText();
					}
				return null;
			});
			if (text != null) {
				// Once OK is fired the action can finish; get rethrows any exception it raised.
				task.get(10, TimeUnit.SECONDS);
				return text;
			}
		}
		throw new AssertionError("no message box");
	}

	/**
	 * Must run on the JavaFX thread; it returns null so that it fits in a Callable.
	 */
	static Object press(String id) {
		((ButtonBase) stage.getScene().lookup("#" + id)).fire();
		return null;
	}

	static String style() throws Exception {
		return fx(() -> stage.getScene().getRoot().getStyle());
	}

	// Writes at the far end of one pair and returns what reaches the far end of the other.
	static String send(int from, String data) throws Exception {
		farOut[from].write(data.getBytes("ISO-8859-1"));
		StringBuilder got = new StringBuilder();
		// Always collects for about 800 ms (40 × 20 ms), so "" means nothing arrived in that time.
		for (int i = 0; i < 40; i++, Thread.sleep(20))
			while (farIn[1 - from].available() > 0) got.append((char) farIn[1 - from].read());
		return got.toString();
	}

	// What waits unread at the program's end of a pair.
	static String waiting(String port) throws Exception {
		// Bytes the program never read stay at its end of the pair; for example, "FA12;" written
		// at far81 while bridging is off is read back here.
		try (InputStream in = new FileInputStream(port)) {
			Thread.sleep(100);
			byte[] data = new byte[in.available()];
			return new String(data, 0, in.read(data));
		}
	}

	static void select(ComboBox<Object> combo, String value) throws Exception {
		// Selecting on the JavaFX thread fires the combo's SelectedIndexChanged listener, as a
		// user's choice would, and through it the program saves the value.
		fx(() -> { combo.getSelectionModel().select(value); return null; });
	}

	@Test
	void startRestoresSavedSettings() throws Exception {
		begin("sRadio1", "R1", "sRadio2", "R2", "sBridgeCOM", BRIDGE, "sRadioCOM", RADIO, "sBaudrate", "19200", "bRTSpower", "true", "bDTRpower", "true");
		assertEquals("R1/R2 CAT converter", stage.getTitle());
		assertTrue(stage.isShowing());
		assertEquals(List.of("4800", "9600", "14400", "19200", "38400"), main._cmbbaudrate.getObject().getItems());
		assertTrue(main._cmbradiocom.getObject().getItems().containsAll(List.of(BRIDGE, RADIO)));
		assertEquals(BRIDGE, main._cmbbridgecom.getObject().getValue());
		assertEquals(RADIO, main._cmbradiocom.getObject().getValue());
		assertEquals("19200", main._cmbbaudrate.getObject().getValue());
		assertFalse(main._chkautostart.getObject().isSelected());
		assertTrue(((CheckMenuItem) main._menuitems.Get("mnuRTS")).isSelected());
		assertTrue(((CheckMenuItem) main._menuitems.Get("mnuDTR")).isSelected());
		// In these tests gray goes with no bridging and green with bridging running.
		assertTrue(style().contains("gray"));
	}

	@Test
	void choosingPortsAndRateSavesThem() throws Exception {
		begin();
		select(main._cmbbridgecom.getObject(), BRIDGE);
		select(main._cmbradiocom.getObject(), RADIO);
		select(main._cmbbaudrate.getObject(), "38400");
		assertEquals(List.of(BRIDGE, RADIO, "38400"), List.of(cfg("sBridgeCOM"), cfg("sRadioCOM"), cfg("sBaudrate")));
	}

	@Test
	void autostartIsSavedAndStartsBridging() throws Exception {
		begin("sBridgeCOM", BRIDGE, "sRadioCOM", RADIO);
		fx(() -> press("chkAutostart"));
		assertEquals("true", cfg("bAutostart"));
		// The second begin replays the start with autostart saved as true, which must start
		// bridging with no press of btnStart.
		begin("sBridgeCOM", BRIDGE, "sRadioCOM", RADIO, "bAutostart", "true");
		assertTrue(main._chkautostart.getObject().isSelected());
		assertTrue(style().contains("green"));
		assertEquals("FA12;", send(1, "FA12;"));
	}

	@Test
	void startBridgingPassesDataBothWays() throws Exception {
		begin("sBridgeCOM", BRIDGE, "sRadioCOM", RADIO);
		fx(() -> press("btnStart"));
		assertTrue(style().contains("green"));
		assertEquals("FA12;", send(1, "FA12;"));
		assertEquals("ID;", send(0, "ID;"));
	}

	@Test
	void startRefusesMissingOrSamePorts() throws Exception {
		// Each case pairs by index with a message: the same port for both sides, no Bridge port,
		// then no Radio port.
		String[][] cases = {{"sBridgeCOM", BRIDGE, "sRadioCOM", BRIDGE}, {"sRadioCOM", RADIO}, {"sBridgeCOM", BRIDGE}};
		String[] messages = {"You cannot use the same COM port for\nboth the Bridge and the Radio", "Invalid Bridge COM", "Invalid Radio COM"};
		for (int i = 0; i < cases.length; i++) {
			begin(cases[i]);
			assertEquals(messages[i], answer(() -> press("btnStart")));
			assertTrue(style().contains("gray"));
			assertEquals("", send(1, "FA12;"));
			// The refused start leaves the radio port unread, so the bytes written at far81 wait
			// there.
			assertEquals("FA12;", waiting(RADIO));
		}
	}

	@Test
	void portThatFailsToOpenIsNamedAndForgotten() throws Exception {
		// Each row holds the key of the port made to fail, the key of the good port, the good port
		// and the expected message.
		for (String[] c : new String[][] {{"sRadioCOM", "sBridgeCOM", BRIDGE, "Invalid Radio COM"}, {"sBridgeCOM", "sRadioCOM", RADIO, "Invalid Bridge COM"}}) {
			if (pairs[2] == null) pairs[2] = pair(2);
			begin(c[0], DEAD, c[1], c[2], "bAutostart", "false");
			// Checking autostart saves true, so the later assert shows the failure turned it back
			// to false.
			fx(() -> press("chkAutostart"));
			pairs[2].destroy();
			// waitFor makes sure socat has ended before btnStart is pressed, so opening DEAD
			// fails.
			pairs[2].waitFor();
			pairs[2] = null;
			assertEquals(c[3], answer(() -> press("btnStart")));
			fx(() -> null);
			assertEquals("false", cfg("bAutostart"));
			// The port that failed to open is saved as an empty string, while the good port keeps
			// its value.
			assertEquals("", cfg(c[0]));
			assertEquals(c[2], cfg(c[1]));
			assertTrue(style().contains("gray"));
		}
	}

	@Test
	void rulesConvertBothWaysAndUnmatchedDataPassesThrough() throws Exception {
		// Radio rules act on data sent from far81 and bridge rules on data from far80; the asserts
		// show FA becoming FB with the next two characters kept, IF; becoming ID; and ID; becoming
		// IF;.
		begin("sBridgeCOM", BRIDGE, "sRadioCOM", RADIO, "iRadioRules", "2", "101", "s<FA>,?,?,s<;>,=>,s<FB>,$3,$4,3B",
				"102", "s<IF>,=>,s<ID>", "iBridgeRules", "1", "201", "S<ID;>,=>,s<IF>,3B");
		fx(() -> press("btnStart"));
		assertEquals("FB12;", send(1, "FA12;"));
		// A byte above 127 inside a match is carried through unchanged.
		assertEquals("FB\u00922;", send(1, "FA\u00922;"));
		assertEquals("ID;", send(1, "IF;"));
		// Data that matches no rule passes through as it is, in both directions.
		assertEquals("XY;", send(1, "XY;"));
		assertEquals("IF;", send(0, "ID;"));
		assertEquals("MD;", send(0, "MD;"));
	}

	@Test
	void stopClosesBothPorts() throws Exception {
		begin("sBridgeCOM", BRIDGE, "sRadioCOM", RADIO);
		fx(() -> press("btnStart"));
		fx(() -> press("btnStop"));
		assertTrue(style().contains("gray"));
		assertEquals("", send(1, "FA12;"));
		assertEquals("", send(0, "ID;"));
		// After stop both program ends keep what was written at the far ends, unread.
		assertEquals("FA12;", waiting(RADIO));
		assertEquals("ID;", waiting(BRIDGE));
	}

	@Test
	void menuSavesPowerShowsAboutAndExits() throws Exception {
		begin("sRadio1", "R1", "sRadio2", "R2");
		for (String tag : new String[] {"mnuRTS", "mnuDTR"})
			fx(() -> { CheckMenuItem item = (CheckMenuItem) main._menuitems.Get(tag); item.setSelected(true); item.fire(); return null; });
		assertEquals(List.of("true", "true"), List.of(cfg("bRTSpower"), cfg("bDTRpower")));
		assertTrue(answer(() -> { ((MenuItem) main._menuitems.Get("mnuAbout")).fire(); return null; }).startsWith("R1/R2 CAT converter"));
		fx(() -> { ((MenuItem) main._menuitems.Get("mnuExit")).fire(); return null; });
		// mnuExit closes the stage, while the JavaFX runtime stays up because implicit exit is
		// off.
		assertFalse(stage.isShowing());
	}
}
