// Stand-in for the B4J jSerial library: hands on to jSSC, with streams over the open port.
package anywheresoftware.b4j.serial;

import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class Serial {
	private SerialPort port;

	public List ListPorts() {
		List ports = new List();
		ports.setObject(new ArrayList<>(Arrays.asList(SerialPortList.getPortNames())));
		return ports;
	}

	// No events are raised: the program reads through AsyncStreams.
	public void Initialize(String eventName) {
	}

	public void Open(String portName) throws SerialPortException {
		port = new SerialPort(portName);
		port.openPort();
	}

	// jSSC answers false on a pseudo-terminal, which is no failure
	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) throws SerialPortException {
		port.setParams(baudRate, dataBits, stopBits, parity);
	}

	public void setRTS(boolean value) throws SerialPortException {
		port.setRTS(value);
	}

	public void setDTR(boolean value) throws SerialPortException {
		port.setDTR(value);
	}

	// A read waits for data and ends when the port is closed.
	public InputStream GetInputStream() {
		SerialPort p = port;
		return new InputStream() {
			public int read() throws IOException {
				byte[] b = new byte[1];
				return read(b, 0, 1) < 0 ? -1 : b[0] & 255;
			}

			public int read(byte[] b, int off, int len) throws IOException {
				try {
					while (p.isOpened()) {
						int count = p.getInputBufferBytesCount();
						if (count > 0) {
							byte[] data = p.readBytes(Math.min(count, len));
							System.arraycopy(data, 0, b, off, data.length);
							return data.length;
						}
						Thread.sleep(10);
					}
					return -1;
				} catch (SerialPortException | InterruptedException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public OutputStream GetOutputStream() {
		SerialPort p = port;
		return new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] {(byte) b}, 0, 1);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				try {
					p.writeBytes(Arrays.copyOfRange(b, off, off + len));
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public void Close() throws SerialPortException {
		if (port != null && port.isOpened()) port.closePort();
	}
}
