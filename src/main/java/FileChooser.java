/*
 * An applet shows one button that opens a Swing dialog for picking either files or folders, and it
 * stores the chosen absolute path. After a selection it calls the page's userCheckFile script with
 * the group number, so the page can then read the path through getPath. init must run before
 * setIsFolderChooser, because that setter relabels the button that init creates.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;

public class FileChooser extends JApplet {
	
	JFileChooser fc;
	JButton go;
	String path;
	String startPath;
	Boolean isFolderChooser;
	
	/**
	 * Sent to the page's script on each selection so the page can tell which chooser produced the
	 * path.
	 */
	byte group;
	
	public byte getGroup() {
		return this.group;
	}
	
	public void setStartPath(String startPath) {
		this.startPath = startPath;
	}
	
	public void setGroup(byte group) {
		this.group = group;
	}	

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Boolean getIsFolderChooser() {
		return this.isFolderChooser;
	}	
	
	public void setIsFolderChooser(Boolean isFolderChooser) {
		
		// Needs init to have run, since go is created there, and a null argument fails on
		// unboxing.
		if (isFolderChooser) {
			this.go.setText("Set folder");
		} else {
			this.go.setText("Add file");
		}
		
		this.isFolderChooser = isFolderChooser;
	}
	
	@Override
	public void init()
    {        
		this.go = new JButton("Do it");
		this.isFolderChooser = false;
		this.path = "";
		this.go.setText("Add file");
		
		this.go.addActionListener(new ActionListener() {
           
			@Override
			public void actionPerformed(ActionEvent event) {
				path = getUserPath();
				// A cancelled or closed dialog returns the empty literal, so nothing is sent to
				// the page.
				if (path != "") {

					try {
						// tell the hosting page's script that a path was chosen for this group
						getAppletContext().showDocument(new URL("javascript:userCheckFile(\"" + group + "\")"));						
					} catch (MalformedURLException e) { }
				} 
			}
        });
		
		getContentPane().add(this.go);
    }

	public String getUserPath(){

		// A missing or nonexistent start folder falls back to the dialog's default directory.
		if (this.startPath != null && new File(this.startPath).exists()) {
			this.fc = new JFileChooser(this.startPath);
		} else {
			this.fc = new JFileChooser();
		}
		
		if (this.isFolderChooser) {
			this.fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else {
			this.fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}

		
		int result =  this.fc.showOpenDialog(this);
		
		if(result == JFileChooser.APPROVE_OPTION){						
			return this.fc.getSelectedFile().getAbsolutePath();
		}
		
		return "";

}
	
}
