/*
 * A JProgressBar whose UI class ID and updateUI both name JMyProgressBarUI, so each look-and-feel
 * update reinstalls the gradient renderer instead of the default delegate.
 */
import javax.swing.JProgressBar;

	 public class JMyProgressBar extends JProgressBar 
	{
	    private static final String uiClassID = "JMyProgressBarUI";
	 
	    public JMyProgressBar () {
		super ();
	    }
	 
	    public JMyProgressBar (int orient) {
		super (orient);
	    }
	 
	    public JMyProgressBar (int min, int max) {
		super (min, max);
	    }
	 
	    public JMyProgressBar (int orient, int min, int max) {
		super (orient, min, max);
	    }
	 
	    public String getUIClassID () { 
		return uiClassID;
	    }
	 
	    public void updateUI () {
		setUI ((JMyProgressBarUI)JMyProgressBarUI.createUI(this));
	    }
	}
