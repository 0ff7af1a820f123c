/*
 * Runs a JavaFX window that links two serial ports, a radio port and a bridge port, and relays
 * bytes between them, rewriting data that matches rules stored in catconv.cfg. Startup creates the
 * shared static objects first, then the appstart event loads the layout, reads the config into
 * static fields and fills the port and baud rate lists. Start opens both ports and wires a pair of
 * AsyncStreams whose NewData handlers push each received buffer through the rule matcher towards
 * the other port. Combo box, checkbox and menu handlers write each change into the shared config
 * map and save the file at once.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.serial.Serial;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import javafx.application.Application;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application{

public static main mostCurrent = new main();
/**
 * Shared event context; every raiseEvent and CallSubDelayed in this class goes through it and
 * dispatches to the matching underscore-prefixed static method.
 */
public static BA ba = new FxBA("b4j.example", "b4j.example.main", null);
public static Common __c;
public static String _title;
public static String _titlesuffix;
public static JFX _jfx;
public static Form _mainform;
public static Map _config;
public static Map _menuitems;
public static ToastMessageShowWrapper _toast;
public static String _baudrate;
public static String _bridgecom;
public static String _radiocom;
public static boolean _autostart;
public static int[] _baudrates;
public static String _radio1;
public static String _radio2;
public static Msgboxes _msgboxes;
public static ComboBoxWrapper _cmbbridgecom;
public static ComboBoxWrapper _cmbradiocom;
public static ComboBoxWrapper _cmbbaudrate;
public static CheckboxWrapper _chkautostart;
public static Serial _radioserial;
public static Serial _bridgeserial;
public static List _ports;
/**
 * Line levels applied to the radio port only when Start opens it, so a menu change reaches the
 * port on the next Start.
 */
public static boolean _rtspower;
public static boolean _dtrpower;
public static MenuItemWrapper.MenuBarWrapper _menubar1;
public static AsyncStreams _bridgestream;
public static AsyncStreams _radiostream;
public static List[] _lists;
/**
 * Gates all Log output of the conversion path; only the static block and process globals assign
 * it, both to false.
 */
public static boolean _logenabled;
/**
 * Guards initializeProcessGlobals so the shared objects are created once, even if it is called
 * again.
 */
private static boolean processGlobalsRun;

static {
	// Registers this class's methods for name-based event dispatch before any event can be raised.
	ba.loadHtSubs(main.class);
	if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
	}
	__c = null;
	_title = "";
	_titlesuffix = "";
	_jfx = null;
	_mainform = null;
	_config = null;
	_menuitems = null;
	_toast = null;
	_baudrate = "";
	_bridgecom = "";
	_radiocom = "";
	_autostart = false;
	_baudrates = null;
	_radio1 = "";
	_radio2 = "";
	_msgboxes = null;
	_cmbbridgecom = null;
	_cmbradiocom = null;
	_cmbbaudrate = null;
	_chkautostart = null;
	_radioserial = null;
	_bridgeserial = null;
	_ports = null;
	_rtspower = false;
	_dtrpower = false;
	_menubar1 = null;
	_bridgestream = null;
	_radiostream = null;
	_lists = null;
	_logenabled = false;
}

public static Class<?> getObject() {
	return main.class;
}
public static void main(String[] args) {launch(args);}
public void start (Stage stage) {
try {
FxBA.application = this;
Common.setDensity(Screen.getPrimary().getDpi());
BA.Log("Program started.");
// Must run before the form and the appstart event, because appstart dereferences the config, combo
// box and serial objects created there.
initializeProcessGlobals();
		Form f = new Form();
		f.initWithStage(ba, stage, 350.0, 250.0);
		// Dispatches to _appstart with the new form and the raw command-line arguments; any
		// throwable here ends the process with exit code 1.
		ba.raiseEvent(null, "appstart", f, getParameters().getRaw().toArray(new String[0]));
} catch (Throwable e) {
BA.printException(e, true);
System.exit(1);
}
}

/**
 * Tries the rules for one direction in order and forwards the rewritten buffer for the first rule
 * whose pattern occurs in it; returns false when rules exist but none matched, leaving the caller
 * to forward the original bytes.
 */
public static boolean _convertdata(boolean _fromradio,byte[] _buffer,AsyncStreams _sendto,int _startrule) throws Exception{
int _sofar = 0;
String _target = "";
String _replace = "";
ByteConverter _bc = new ByteConverter();
List _pattern = null;
List _replacement = null;
byte[] _r = null;
int _rulecount = 0;
if (_logenabled) {
Common.Log("buffer: "+_bc.StringFromBytes(_buffer,"UTF8"));};
// Rule keys are offsets from the start rule: with iRadioRules set to 2, radio rules are read from
// keys "101" and "102", bridge rules from "201" upward.
if (_startrule==100) {
_rulecount = (int)(BA.ObjectToNumber(_config.GetDefault("iRadioRules",0)));}
else if(_startrule==200) {
_rulecount = (int)(BA.ObjectToNumber(_config.GetDefault("iBridgeRules",0)));};
// no conversion rules defined: pass the data through unchanged
if (_rulecount==0) {
_sendto.Write(_buffer);
return true;
 };
// try every rule defined for this direction
for (int _ruleindex = 1; _ruleindex <= _rulecount; _ruleindex++) {
_pattern = _getpatternbytes(_startrule+_ruleindex);
_sofar = 0;
// Holds the bytes actually matched, so a wildcard position keeps the real incoming byte for later
// "$n" references.
_r = new byte[_pattern.getSize()];
for (int _di = 0; _di < _buffer.length; _di++) {
// "?" in a pattern is a wildcard matching any byte
if (!_pattern.Get(_sofar).equals("?")) {
if (Bit.And(_buffer[_di],255)!=BA.ObjectToNumber(_pattern.Get(_sofar))) {
// On a mismatch the scan restarts one byte after the start of the partial match: pattern [65,66]
// on "AAB" matches at 0, fails at 1, resets to 0, then the loop step retries from 1 and matches
// "AB".
_di = _di-_sofar;
_sofar = 0;
 }else {
_r[_sofar] = _buffer[_di];
_sofar++;
 };
 }else {
_r[_sofar] = _buffer[_di];
_sofar++;
 };
if (_sofar>=_pattern.getSize()) {
break;};
 }
// A partial match at the end of the buffer leaves _sofar below the pattern size, so that rule
// counts as not matched.
if (_sofar==_pattern.getSize()) {
_target = _bc.StringFromBytes(_r,"ISO-8859-1");
if (_logenabled) {
Common.Log("("+BA.NumberToString(_startrule)+")matched rule "+BA.NumberToString(_ruleindex)+" with pattern: "+_target);};
_replacement = _getreplacementbytes(_startrule+_ruleindex);
byte[] _rep = new byte[_replacement.getSize()];
for (int _entryindex = 0; _entryindex <= _replacement.getSize()-1; _entryindex++) {
_replace = BA.ObjectToString(_replacement.Get(_entryindex));
// positional entries copy a byte of the matched pattern (1-based)
if (_replace.startsWith("$")) {
// "$2" copies the second matched byte, _r[1]; other two-character entries are read as hex, so "1A"
// gives 26.
_rep[_entryindex] = _r[(int) (Double.parseDouble(_replace.substring(1))-1.0)];
 }else if (_replace.length()==2) {
_rep[_entryindex] = _hextobyte(_replace);};
 }
_replace = _bc.StringFromBytes(_rep,"ISO-8859-1");
// ISO-8859-1 maps each byte to one char and back, so the string replace is a byte-for-byte
// substitution and rewrites every occurrence of the matched sequence, not just the first.
String _converted = _bc.StringFromBytes(_buffer,"ISO-8859-1").replace(_target,_replace);
if (_logenabled) {
Common.Log("("+BA.NumberToString(_startrule)+")converted To: "+_converted);};
_sendto.Write(_bc.StringToBytes(_converted,"ISO-8859-1"));
// Later rules are not tried once one has matched and been sent.
return true;
 };
 }
return false;
}

/**
 * Handles the appstart event: applies saved settings to the controls, collects tagged menu items,
 * shows the form and may trigger Start.
 */
public static String  _appstart(Form _form,String[] _args) throws Exception{
_mainform = _form;
_mainform.SetFormStyle("UNIFIED");
_mainform.getRootPane().LoadLayout(ba,"main");
_mainform.getRootPane().setStyle("-fx-background-color:gray;");
_mainform.setResizable(false);
if (File.Exists(File.getDirApp(),"catconv.cfg")) {
_config = File.ReadMap(File.getDirApp(),"catconv.cfg");
 }else {
// Without a config file all settings fall back to the defaults below, and nothing is written until
// a setting changes.
_config.Initialize();
 };
_baudrate = BA.ObjectToString(_config.GetDefault("sBaudrate","4800"));
_bridgecom = BA.ObjectToString(_config.GetDefault("sBridgeCOM",""));
_radiocom = BA.ObjectToString(_config.GetDefault("sRadioCOM",""));
_autostart = BA.ObjectToBoolean(_config.GetDefault("bAutostart",false));
_radio1 = BA.ObjectToString(_config.GetDefault("sRadio1",""));
_radio2 = BA.ObjectToString(_config.GetDefault("sRadio2",""));
_title = _radio1+"/"+_radio2+" CAT converter";
_form.setTitle(_title+""+_titlesuffix);
_chkautostart.setChecked(_autostart);
_rtspower = BA.ObjectToBoolean(_config.GetDefault("bRTSpower",false));
_dtrpower = BA.ObjectToBoolean(_config.GetDefault("bDTRpower",false));
for (int _co = 0; _co <= _baudrates.length-1; _co++) {
// Formats without grouping or decimals, so 4800 becomes "4800" and matches the stored sBaudrate
// string in the IndexOf lookup below.
String _val = Common.NumberFormat2(_baudrates[_co],1,0,0,false);
_cmbbaudrate.getItems().Add(_val);
 }
_ports = _bridgeserial.ListPorts();
for (int _co = 0; _co <= _ports.getSize()-1; _co++) {
_cmbbridgecom.getItems().Add(_ports.Get(_co));
_cmbradiocom.getItems().Add(_ports.Get(_co));
 }
// A stored value not in the list gives IndexOf -1, which leaves the combo box unselected.
_cmbbaudrate.setSelectedIndex(_cmbbaudrate.getItems().IndexOf(_baudrate));
if (!_bridgecom.equals("")) {
_cmbbridgecom.setSelectedIndex(_cmbbridgecom.getItems().IndexOf(_bridgecom));};
if (!_radiocom.equals("")) {
_cmbradiocom.setSelectedIndex(_cmbradiocom.getItems().IndexOf(_radiocom));};
// The menu map must be filled before the RTS and DTR items are looked up by tag below.
_menuitems.Initialize();
_initializemenuitems(_menubar1.getMenus());
MenuItemWrapper.CheckMenuItemWrapper _cmi = new MenuItemWrapper.CheckMenuItemWrapper();
_cmi.setObject((CheckMenuItem) _menuitems.Get("mnuRTS"));
_cmi.setSelected(_rtspower);
// The same wrapper is repointed at the second check item; the first keeps its selection.
_cmi.setObject((CheckMenuItem) _menuitems.Get("mnuDTR"));
_cmi.setSelected(_dtrpower);
_mainform.Show();
if (_autostart) {
// Delayed so Start runs from the message queue after the form is shown.
Common.CallSubDelayed(ba,getObject(),"btnStart_Action");};
return "";
}
public static String  _astreambridge_newdata(byte[] _buffer) throws Exception{
// unconverted data is passed through as is
if (!_convertdata(false,_buffer,_radiostream,200)) {
_radiostream.Write(_buffer);
 };
return "";
}
public static String  _astreamradio_newdata(byte[] _buffer) throws Exception{
// Mirrors the bridge handler: radio data uses the rules from 100 and is forwarded to the bridge
// stream.
if (!_convertdata(true,_buffer,_bridgestream,100)) {
_bridgestream.Write(_buffer);
 };
return "";
}
public static String  _btnstart_action() throws Exception{
int _baudr = 0;
// Equal names include both being empty, which is rejected here before the separate empty checks.
if (_bridgecom.equals(_radiocom)) {
_msgboxes.setDialogType("ERROR");
_msgboxes.Show("You cannot use the same COM port for\nboth the Bridge and the Radio",_title);return "";};
if (_bridgecom.equals("") || _cmbbridgecom.getSelectedIndex()==-1) {
_msgboxes.setDialogType("ERROR");
_msgboxes.Show("Invalid Bridge COM",_title);return "";};
if (_radiocom.equals("") || _cmbradiocom.getSelectedIndex()==-1) {
_msgboxes.setDialogType("ERROR");
_msgboxes.Show("Invalid Radio COM",_title);return "";};
// Both ports are re-initialized on every Start, so Stop followed by Start reopens them.
_radioserial.Initialize("");
_bridgeserial.Initialize("");
_baudr = (int) (Double.parseDouble(_baudrate));
try {
_radioserial.Open(_radiocom);
// Arguments are baud rate, 8 data bits, 1 stop bit and parity value 0; a non-numeric baud string
// makes parseDouble throw outside these try blocks.
_radioserial.SetParams(_baudr,8,1,0);
_radioserial.setRTS(_rtspower);
_radioserial.setDTR(_dtrpower);
 }
       catch (Exception e13) {
			ba.setLastException(e13);
_msgboxes.setDialogType("ERROR");
_msgboxes.Show("Invalid Radio COM",_title);
_closestreams();
// Clear_Autostart runs later through the queue, so the bAutostart value saved just below is still
// the current one.
Common.CallSubDelayed(ba,getObject(),"Clear_Autostart");
_radiocom = "";
_config.Put("bAutostart",_autostart);
_config.Put("sRadioCOM",_radiocom);
_saveconfig();
return "";
 };
try {
_bridgeserial.Open(_bridgecom);
_bridgeserial.SetParams(_baudr,8,1,0);
 }
       catch (Exception e22) {
			ba.setLastException(e22);
_msgboxes.setDialogType("ERROR");
_msgboxes.Show("Invalid Bridge COM",_title);
_closestreams();
Common.CallSubDelayed(ba,getObject(),"Clear_Autostart");
_bridgecom = "";
_config.Put("bAutostart",_autostart);
_config.Put("sBridgeCOM",_bridgecom);
_saveconfig();
return "";
 };
// The event prefixes route incoming data to _astreambridge_newdata and _astreamradio_newdata; the
// green background marks the running state until Stop restores gray.
_bridgestream.Initialize(ba,_bridgeserial.GetInputStream(),_bridgeserial.GetOutputStream(),"AStreamBridge");
_radiostream.Initialize(ba,_radioserial.GetInputStream(),_radioserial.GetOutputStream(),"AStreamRadio");
_mainform.getRootPane().setStyle("-fx-background-color:green;");
return "";
}
public static String  _btnstop_action() throws Exception{
_closestreams();
_mainform.getRootPane().setStyle("-fx-background-color:gray;");
return "";
}
/**
 * Each setting change is persisted immediately by rewriting the whole config file.
 */
public static String  _chkautostart_checkedchange(boolean _checked) throws Exception{
_autostart = _checked;
_config.Put("bAutostart",_autostart);
_saveconfig();
return "";
}
/**
 * Called through CallSubDelayed after a failed port open, so autostart is not retried with the bad
 * port.
 */
public static String  _clear_autostart() throws Exception{
_autostart = false;
_chkautostart.setChecked(false);
return "";
}
public static String  _cmbbaudrate_selectedindexchanged(int _index,Object _value) throws Exception{
_baudrate = BA.ObjectToString(_value);
_config.Put("sBaudrate",_baudrate);
_saveconfig();
return "";
}
public static String  _cmbbridgecom_selectedindexchanged(int _index,Object _value) throws Exception{
_bridgecom = BA.ObjectToString(_value);
_config.Put("sBridgeCOM",_bridgecom);
_saveconfig();
return "";
}
public static String  _cmbradiocom_selectedindexchanged(int _index,Object _value) throws Exception{
_radiocom = BA.ObjectToString(_value);
_config.Put("sRadioCOM",_radiocom);
_saveconfig();
return "";
}
// collects all tagged menu items, recursing into sub-menus
public static String  _initializemenuitems(List _items) throws Exception{
// One wrapper is reused for every item; it is repointed on each pass.
MenuItemWrapper.ConcreteMenuItemWrapper _mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
int _size = _items.getSize();
for (int _i = 0; _i < _size; _i++) {
_mi.setObject((MenuItem) _items.Get(_i));
// Only items with a non-empty tag are stored, keyed by tag; a duplicate tag keeps the later item.
if (_mi.getTag() != null && !_mi.getTag().equals("")) {
_menuitems.Put(_mi.getTag(),_mi.getObject());
 };
// A JavaFX Menu is also a MenuItem, so a sub-menu is both stored by its tag and searched
// recursively.
if (_mi.getObjectOrNull() instanceof Menu) {
MenuItemWrapper.MenuWrapper _mn = new MenuItemWrapper.MenuWrapper();
_mn.setObject((Menu) _mi.getObject());
_initializemenuitems(_mn.getMenuItems());
 };
 }
return "";
}
public static String  _closestreams() throws Exception{
// Each stream close has its own try so a failure on the bridge stream still lets the radio stream
// and both serial ports close.
try {
if (_bridgestream.IsInitialized()) {
_bridgestream.Close();
};
 }
       catch (Exception e4) {
			ba.setLastException(e4);
 };
try {
if (_radiostream.IsInitialized()) {
_radiostream.Close();
};
 }
       catch (Exception e10) {
			ba.setLastException(e10);
 };
_bridgeserial.Close();
_radioserial.Close();
return "";
}
/**
 * Builds a rule's match pattern: character codes from each "s<...>" entry and a "?" wildcard for
 * any entry containing "?", stopping at the first entry containing "=>"; an empty or missing rule
 * gives an empty list.
 */
public static List  _getpatternbytes(int _rulenum) throws Exception{
String _str = "";
List _pattern = new List();
List _tmp = null;
_pattern.Initialize();
_str = BA.ObjectToString(_config.GetDefault(BA.NumberToString(_rulenum),""));
if (_str.trim().equals("")) {
return _pattern;};
_tmp = _splitstring(_str,",");
for (int _si = 0; _si <= _tmp.getSize()-1; _si++) {
_str = BA.ObjectToString(_tmp.Get(_si));
// the replacement side of the rule has started
if (_str.toLowerCase().contains("=>")) {
break;
 }
if (_str.toLowerCase().startsWith("s<")) {
// Takes the characters between "s<" and the first ">": "s<FA>" adds 70 and 65.
for (int _i = 2; _i <= _str.indexOf(">")-1; _i++) {
_pattern.Add(Common.Asc(_str.charAt(_i)));
 }
 }else if (_str.contains("?")) {
_pattern.Add("?");
 };
 }
return _pattern;
}
/**
 * Splits on every separator and keeps empty middle fields but drops an empty tail: "a,,b" gives
 * ["a","","b"] and "a," gives ["a"].
 */
public static List  _splitstring(String _str,String _sep) throws Exception{
List _tmp2 = new List();
_tmp2.Initialize();
while (_str.indexOf(_sep)!=-1) {
_tmp2.Add(_str.substring(0,_str.indexOf(_sep)));
_str = _str.substring(_str.indexOf(_sep)+1);
 }
if (_str.length()>0) {
_tmp2.Add(_str);};
return _tmp2;
}
/**
 * Builds a rule's replacement as two-character hex strings and "$n" references, taken from the
 * entries after the element equal to "=>"; if no element equals it, IndexOf gives -1 and reading
 * starts at element 0.
 */
public static List  _getreplacementbytes(int _rulenum) throws Exception{
String _str = "";
List _replacement = new List();
List _tmp = null;
_replacement.Initialize();
_str = BA.ObjectToString(_config.GetDefault(BA.NumberToString(_rulenum),""));
if (_str.trim().equals("")) {
return _replacement;};
_tmp = _splitstring(_str,",");
// the replacement entries follow the pattern entries
for (int _si = _tmp.IndexOf("=>")+1; _si <= _tmp.getSize()-1; _si++) {
_str = BA.ObjectToString(_tmp.Get(_si));
if (_str.toLowerCase().startsWith("s<")) {
for (int _i = 2; _i <= _str.indexOf(">")-1; _i++) {
// Literal characters become hex text, so "s<A>" adds "41", which _convertdata later turns back
// into byte 65.
_replacement.Add(Bit.ToHexString(Common.Asc(_str.charAt(_i))));
 }
 }else if (_str.contains("$") || _str.length()==2) {
_replacement.Add(_str);
 };
 }
return _replacement;
}
/**
 * Any input other than exactly two characters yields 0.
 */
public static byte  _hextobyte(String _hex) throws Exception{
if (_hex.length()!=2) {
return (byte) 0;};
ByteConverter _bc = new ByteConverter();
byte[] _r = _bc.HexToBytes(_hex);
return _r[0];
}
public static String  _menubar1_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _cmi = null;
MenuItemWrapper.CheckMenuItemWrapper _cmi2 = null;
try {
_cmi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_cmi.setObject((MenuItem) Common.Sender(ba));
_cmi2 = new MenuItemWrapper.CheckMenuItemWrapper();
// This cast throws for plain menu items; the exception is caught, and _cmi already wraps the
// sender, so its tag still drives the switch.
_cmi2.setObject((CheckMenuItem) Common.Sender(ba));
 }
       catch (Exception e6) {
			ba.setLastException(e6);
if (_logenabled) {
Common.Log("Exit");};
 };
// Cases follow the tag order given: 0 exit, 1 help page, 2 about, 3 RTS, 4 DTR; unknown tags do
// nothing.
switch (BA.switchObjectToInt(_cmi.getTag(),"mnuExit","mnuContent","mnuAbout","mnuRTS","mnuDTR")) {
case 0: {
_mainform.Close();
 break; }
case 1: {
_jfx.ShowExternalDocument("https://docs.example/catconv/doc01/index.html");
 break; }
case 2: {
_mnuhelpabout_action();
 break; }
case 3: {
_cmi2.setObject((CheckMenuItem) _menuitems.Get("mnuRTS"));
// The item is fetched again from the menu map, so the handler gets the check state even when the
// sender cast failed.
_mnurts_selectedchange(_cmi2.getSelected());
 break; }
case 4: {
_cmi2.setObject((CheckMenuItem) _menuitems.Get("mnuDTR"));
_mnudtr_selectedchange(_cmi2.getSelected());
 break; }
default:
 break;
}
;
return "";
}
/**
 * Stores the new DTR level and saves it; the open port is not changed until the next Start.
 */
public static String  _mnudtr_selectedchange(boolean _selected) throws Exception{
if (_selected) {
_dtrpower = true;}
else {
_dtrpower = false;};
_config.Put("bDTRpower",_dtrpower);
_saveconfig();
return "";
}
public static String  _mnuhelpabout_action() throws Exception{
_msgboxes.setDialogType("INFO");
// The about box shows the full title; the message has two empty lines after it.
_msgboxes.Show(_title+""+_titlesuffix+"\n"+""+"\n"+"",_title);
return "";
}
public static String  _mnurts_selectedchange(boolean _selected) throws Exception{
if (_selected) {
_rtspower = true;}
else {
_rtspower = false;};
_config.Put("bRTSpower",_rtspower);
_saveconfig();
return "";
}
public static String  _msg_invalidcom() throws Exception{
_msgboxes.setDialogType("ERROR");
_msgboxes.Show("Invalid COM port",_title);
return "";
}
public static void initializeProcessGlobals() {
	if (!processGlobalsRun) {
		processGlobalsRun = true;
		try {
			_process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
public static String  _process_globals() throws Exception{
_title = "";
_titlesuffix = BA.__b(new byte[]{}, 989852);
_jfx = new JFX();
_mainform = new Form();
_config = new Map();
_menuitems = new Map();
_toast = new ToastMessageShowWrapper();
_baudrate = "";
_bridgecom = "";
_radiocom = "";
_autostart = false;
// Baud rates offered in the combo box, in this order.
_baudrates = new int[]{4800,9600,14400,19200,38400};
_radio1 = "";
_radio2 = "";
_msgboxes = new Msgboxes();
_cmbbridgecom = new ComboBoxWrapper();
_cmbradiocom = new ComboBoxWrapper();
_cmbbaudrate = new ComboBoxWrapper();
_chkautostart = new CheckboxWrapper();
_radioserial = new Serial();
_bridgeserial = new Serial();
_ports = new List();
_rtspower = false;
_dtrpower = false;
_menubar1 = new MenuItemWrapper.MenuBarWrapper();
_bridgestream = new AsyncStreams();
_radiostream = new AsyncStreams();
_lists = new List[0];
for (int _i = 0; _i < _lists.length; _i++) {
_lists[_i] = new List();
 }
_logenabled = false;
return "";
}
/**
 * Overwrites catconv.cfg in the application directory with the whole current map.
 */
public static String  _saveconfig() throws Exception{
File.WriteMap(File.getDirApp(),"catconv.cfg",_config);
return "";
}
}
