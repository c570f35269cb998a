/*
 * Runs the MIDlet lifecycle around VservManager: startApp first hands it a configuration table and
 * calls showAtStart, and its static flag startMainApp decides whether later lifecycle calls reach
 * the game. Once that flag is set, startApp puts the Mycavans canvas on the display and pauseApp
 * forwards to pauseMainApp. quitApp runs the empty destroyApp, then builds a second table and
 * calls showAtEnd.
 */
package game;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class PridavoMidlet extends MIDlet
{
    Display display;
    Mycavans mc;
    
    /**
     * Shared by startApp and quitApp; each builds a fresh table before passing it to VservManager.
     */
    static Hashtable configHashTable;
	/**
	 * Stays true after the first call, so repeated startApp calls made before startMainApp is set
	 * do not launch showAtStart again.
	 */
	static boolean isStartInstanceRunning;
	
    public PridavoMidlet() throws Exception
    {
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
    }

    protected void pauseMainApp()
    {
    }

    /**
     * Depends on constructorMainApp, since display and mc stay null until it runs.
     */
    protected void startMainApp() throws MIDletStateChangeException
    {
        display.setCurrent(mc);
    }
    
    public void Exit()
    {
	    // Only clears a flag on the canvas; the MIDlet lifecycle is not touched.
	    mc.isGameRun = false;
	}
    
    public void quitApp(){
		try {
			destroyApp(true);  
			configHashTable = new Hashtable();
	    	configHashTable.put("staticAdOnlyOnFailure", "false");  
		    configHashTable.put("zoneId","YOUR_ZONE_ID");  
		    configHashTable.put("viewMandatory", "true");
		    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention"); 
			configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");  
			configHashTable.put("staticAdTemplate","staticAd_end.txt");
			configHashTable.put("showAds", "true");
		    
		    new VservManager(this ,configHashTable).showAtEnd();
		} catch (MIDletStateChangeException e) {

			e.printStackTrace();
		}
    }
    protected void pauseApp()
    {
		// Pause events that arrive while VservManager.startMainApp is still false are ignored.
		if (!VservManager.startMainApp)
		{
			return;
		}
		pauseMainApp();
    }
    
    public void constructorMainApp()
    {
        display = Display.getDisplay(this);
        mc = new Mycavans(this);
    }

    protected void startApp() throws MIDletStateChangeException
    {
		if (VservManager.startMainApp)
		{
			startMainApp();
			return;
		}
		if (isStartInstanceRunning)
			return;
		
			isStartInstanceRunning = true;
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("staticAdTemplate","staticAd_start.txt");
			configHashTable.put("zoneId","YOUR_ZONE_ID");  
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("showAds", "true");
			new VservManager(this ,configHashTable).showAtStart();
    }
}
