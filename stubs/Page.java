// Stand-in for the web page and the browser's Java plug-in that host the applet.
import java.applet.*;
import java.lang.reflect.Proxy;
import java.net.*;

import javax.swing.*;

@SuppressWarnings("removal")
public class Page {

	public static void main(String[] args) throws Exception {
		URL.setURLStreamHandlerFactory(p -> !p.equals("javascript") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL u) { return null; }
		});
		FileChooser applet = new FileChooser();
		applet.setStub((AppletStub) Proxy.newProxyInstance(null,
				new Class<?>[] { AppletStub.class, AppletContext.class }, (p, m, a) -> {
					// Unlike a browser, which would run this javascript: URL in the page, this
					// host only prints it with the chosen path.
					if (m.getName().equals("showDocument")) System.out.println(a[0] + " " + applet.getPath());
					return m.getName().equals("getAppletContext") ? p : null;
				}));
		SwingUtilities.invokeAndWait(() -> {
			applet.init();
			applet.setGroup(Byte.parseByte(args[0]));
			if (args.length > 1) applet.setStartPath(args[1]);
			if (args.length > 2 && args[2].equals("folder")) applet.setIsFolderChooser(true);
			JFrame frame = new JFrame("FileChooser");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(applet);
			frame.pack();
			frame.setVisible(true);
			applet.start();
		});
	}
}
