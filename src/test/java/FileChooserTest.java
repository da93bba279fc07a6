/*
 * Drives the FileChooser applet on the Swing event thread, with a proxy acting as both its applet
 * stub and context that records each showDocument URL in told. Each test sets the chooser up and
 * picks or cancels through pick. It then checks the chooser's selection mode, the directory it
 * opened in, the resulting path and how many notifications were sent.
 */
import static org.junit.Assert.*;

import java.applet.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.*;
import java.util.*;

import javax.swing.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FileChooserTest {

	static {
		// The JDK has no handler for javascript: URLs, so this factory makes them constructible;
		// other protocols get null and keep their defaults. The factory can be set only once per
		// JVM, hence the static block.
		URL.setURLStreamHandlerFactory(p -> !p.equals("javascript") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL u) { return null; }
		});
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	FileChooser applet = new FileChooser();
	List<Object> told = new ArrayList<>();
	File openedIn;

	@Before
	public void setUp() throws Exception {
		// getAppletContext returns the proxy itself, so the applet's showDocument calls reach this
		// same handler; every other method returns null.
		applet.setStub((AppletStub) Proxy.newProxyInstance(null,
				new Class<?>[] { AppletStub.class, AppletContext.class }, (p, m, a) -> {
					if (m.getName().equals("showDocument")) told.add(a[0].toString());
					return m.getName().equals("getAppletContext") ? p : null;
				}));
		SwingUtilities.invokeAndWait(() -> applet.init());
		// Group 3 is what appears in the expected userCheckFile("3") URL.
		applet.setGroup((byte) 3);
	}

	// clicks go and picks f, or cancels where f is null
	void pick(File f) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Queued before doClick, so it runs during the click's dialog and records the
			// directory the chooser opened in.
			SwingUtilities.invokeLater(() -> {
				openedIn = applet.fc.getCurrentDirectory();
				applet.fc.setSelectedFile(f);
				if (f == null) applet.fc.cancelSelection();
				else applet.fc.approveSelection();
			});
			applet.go.doClick();
		});
	}

	@Test
	public void addFile() throws Exception {
		File start = tmp.newFolder();
		applet.setStartPath(start.getPath());
		assertEquals("Add file", applet.go.getText());
		for (String name : new String[] { "a", "b" }) {
			File f = tmp.newFile(name);
			pick(f);
			assertEquals(start, openedIn);
			assertEquals(JFileChooser.FILES_ONLY, applet.fc.getFileSelectionMode());
			assertEquals(f.getAbsolutePath(), applet.getPath());
		}
		assertEquals(Collections.nCopies(2, "javascript:userCheckFile(\"3\")"), told);
	}

	@Test
	public void setFolder() throws Exception {
		applet.setIsFolderChooser(true);
		assertEquals("Set folder", applet.go.getText());
		pick(tmp.getRoot());
		assertEquals(JFileChooser.DIRECTORIES_ONLY, applet.fc.getFileSelectionMode());
		assertEquals(tmp.getRoot().getAbsolutePath(), applet.getPath());
		assertEquals(1, told.size());
	}

	@Test
	public void cancel() throws Exception {
		// This start path does not exist, so the chooser falls back to its default directory, as
		// the fresh JFileChooser comparison checks.
		applet.setStartPath(tmp.getRoot() + "/missing");
		pick(tmp.newFile());
		pick(null);
		assertEquals(new JFileChooser().getCurrentDirectory(), openedIn);
		// Cancelling clears the path the earlier pick set, and told staying at 1 shows cancel
		// sends no notification.
		assertEquals("", applet.getPath());
		assertEquals(1, told.size());
	}
}
