// Stand-in for the B4J runtime's AsyncStreams: reads on a daemon thread, raises prefix_NewData on the JavaFX thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import javafx.application.Platform;

public class AsyncStreams {
	private InputStream in;
	private OutputStream out;

	public void Initialize(BA ba, InputStream in, OutputStream out, String prefix) {
		this.in = in;
		this.out = out;
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[1024];
			try {
				// When the stream ends or a read fails, no prefix_Terminated or prefix_Error event
				// is raised, as AsyncStreams in B4J would do.
				for (int n; (n = in.read(buffer)) >= 0;) {
					byte[] data = Arrays.copyOf(buffer, n);
					Platform.runLater(() -> ba.raiseEvent(this, prefix + "_NewData", data));
				}
			} catch (IOException e) {
				BA.Log(e.toString());
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	public void Write(byte[] data) throws IOException {
		out.write(data);
		out.flush();
	}

	public void Close() throws IOException {
		in.close();
		out.close();
		out = null;
	}

	public boolean IsInitialized() {
		return out != null;
	}
}
