/*
 * Runs a single-connection HTTP client whose whole state is held in static fields, so every
 * instance and caller shares one request at a time. A caller sets a URL with setURL, resets and
 * fills the outgoing package with createNewPackage and addValue, then calls sendbyGET, sendbyPOST
 * or downloadImage. Those three only record the wanted request in state; run then performs it,
 * moving state to STATE_WAITING and then to STATE_RECEIVED or STATE_ERROR. Parameters are
 * numbered: they go out as name=value query pairs for GET and as #name#value runs for POST bodies,
 * and replies use the #name#value form. Parsed replies fill parallel name/value arrays split into
 * int and String values, read back through the response accessors. Session id, user id and game
 * table values are kept between requests and added to later packages.
 */
package com.lq.net;

import com.lq.util.LQDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so a request can run on its own thread; each call of run performs at most
 * one queued request and returns.
 */
public class LQOnlineClient implements Runnable {

    /**
     * The max GET and POST request parameters:
     */
    private static final byte MAX_PACKAGE_PARAMS = 100;

    
    /**
     * Buffer space for maximum response parameters
     */
    private static final byte MAX_RESPONSE_PARAMS = 100;

    
    /**
     * If true, it prints the header received by the server
     */
    private static final boolean PRINTING_HEADERS = false;

    
    
    
    /**
     * Game code at the Lemon live server
     */
    protected static final short GAME_CODE = 108;    
    
    
    
    /**
     * Request types
     */
    private static final byte REQUEST_BY_GET = 0;
    /**
     * Together with REQUEST_BY_GET above, these modes select the branch taken in request: sendGET,
     * sendPOST or getImage.
     */
    private static final byte REQUEST_BY_POST = 1;
    private static final byte REQUEST_IMAGE = 2;



    /**
     * Lemon live server available communication params
     */
    
    public static final byte PARAM_ERROR_MSG = 0;
    /**
     * These numbers are the parameter names on the wire. processParam handles 0, 1, 2, 3, 6 and 7
     * specially, stores 9 as the game table and also as a response value, and stores 4, 5 and 8
     * like any other numbered value.
     */
    public static final byte PARAM_INFO_MSG = 1;
    public static final byte PARAM_SESSION_ID = 2;
    public static final byte PARAM_USER_ID = 3;
    public static final byte PARAM_CLOSE_CONNECTION = 4;
    public static final byte PARAM_OK = 5;
    public static final byte PARAM_IMG = 6;
    public static final byte PARAM_CRC32 = 7;
    public static final byte PARAM_GAME_CODE = 8;
    public static final byte PARAM_GAME_TABLE = 9;

    
    
    /**
     *  LemonLive server URLs
     */
    protected static final String URL_BASE = "http://liveboard.example/status/";
    /**
     * close posts its close-connection parameter to this URL.
     */
    protected static final String URL_MANAGER = URL_BASE + "session.php";
    protected static final String URL_LOGIN = URL_BASE + "login.php";
    /**
     * getImage puts this in front of url, so for image downloads url holds a path relative to it.
     */
    protected static final String URL_IMAGES = "http://liveboard.example/";



    /**
     * Lemon live server available states
     */
    public static final byte STATE_ERROR = -1;
    /**
     * STATE_WAITING makes sendbyGET, sendbyPOST and downloadImage refuse; the three private send
     * states below are set by those methods and consumed by run.
     */
    public static final byte STATE_IDDLE = 0;
    public static final byte STATE_WAITING = 1;
    public static final byte STATE_RECEIVED= 2;
    private static final byte STATE_SEND_BY_GET = 3;
    private static final byte STATE_SEND_BY_POST = 4;
    private static final byte STATE_REQUEST_IMAGE = 5;



    /**
     *  Other static fields
     */
    private static final short TIME_REFRESH_STATE = 20;
    /**
     * Counts total attempts: run sets numRetrys to 0, each IOException adds one, and the fifth
     * failure reaches 5, so a request is tried at most five times.
     */
    private static final short MAX_NUM_RETRYS = 5;
    private static boolean running = true;
    private static byte state = STATE_IDDLE;
    private static byte oldState = STATE_IDDLE;
    private static Calendar auxCalendar;
    /**
     * Holds the start time of a transfer until request's finally block turns it into elapsed
     * milliseconds.
     */
    private static long timeLastTrans = 0;
    /**
     * Zero means no session; nonzero values are added to every outgoing package and, together with
     * userId, make isLogged true.
     */
    public static int sessionId = 0;
    public static int userId = 0;
    private static byte numRetrys = 0;
    private static long crcCode = 0;
    /**
     * Starts empty but non-null, so both package builders write its parameter unless it is set to
     * null; a PARAM_GAME_TABLE reply replaces it.
     */
    protected static String gameTable = "";



    /**
     * Package parameters to be sent and received in the response from the LemonLive server
     */
    protected static int []sendDataI;
    protected static int []sendNamesI;
    protected static int []sendNamesS;
    protected static String []sendDataS;
    protected static int []responseDataI;
    protected static String []responseDataS;
    protected static int []responseNamesI;
    protected static int []responseNamesS;
    /**
     * Fill counts for the parallel arrays above: slot k of each names array names slot k of the
     * matching data array, and only the first count slots are meaningful.
     */
    protected static int numSendInt;
    protected static int numSendString;
    protected static int numRespInt;
    protected static int numRespString;
    /**
     * error, infomsg and imgroute are reset to null at the start of each parse and set from
     * PARAM_ERROR_MSG, PARAM_INFO_MSG and PARAM_IMG replies.
     */
    protected static String error;
    protected static String infomsg;
    protected static String imgroute;
    /**
     * Last downloaded image; null when the received bytes could not be decoded.
     */
    protected static Image tempImg;

    /**
     * Handles of the request in progress; they are closed after each attempt, and also by cancel
     * and close.
     */
    private static HttpConnection connection = null;
    private static InputStream input = null;
    private static OutputStream output = null;
    private static String url = null;

    /**
     * Allocates the shared static arrays, so an instance must exist before the package or response
     * methods are used; each new instance replaces the arrays and drops their contents.
     */
    public LQOnlineClient(){
        sendDataI = new int[MAX_PACKAGE_PARAMS];
        sendDataS = new String[MAX_PACKAGE_PARAMS];
        sendNamesI = new int[MAX_PACKAGE_PARAMS];
        sendNamesS = new int[MAX_PACKAGE_PARAMS];
        responseDataI = new int[MAX_RESPONSE_PARAMS];
        responseDataS = new String[MAX_RESPONSE_PARAMS];
        responseNamesI = new int[MAX_RESPONSE_PARAMS];
        responseNamesS = new int[MAX_RESPONSE_PARAMS];
    }



    /**
     * Client thread
     */	
    public void run() {
        try {
            // Resetting here gives each queued request a fresh retry budget.
            numRetrys = 0;
            // Any other state, such as idle, waiting or received, makes run do nothing.
            switch (state) {
                case STATE_SEND_BY_GET:
                    // Entering STATE_WAITING before the request makes new sendby calls refuse
                    // while this one is in flight.
                    changeStateTo(STATE_WAITING);
                    request(REQUEST_BY_GET);
                    break;
                case STATE_SEND_BY_POST:
                    changeStateTo(STATE_WAITING);
                    request(REQUEST_BY_POST);
                    break;
                case STATE_REQUEST_IMAGE:
                    changeStateTo(STATE_WAITING);
                    request(REQUEST_IMAGE);
                    break;
            }
		} catch (Exception e) {
			// Only exceptions not handled inside request reach this point; they are logged and
			// state is left as it was, possibly STATE_WAITING.
			LQDebug.log("ERROR: There was an uncatched exception in the client!");
			LQDebug.log("" + e.getMessage());
			LQDebug.log("" + e.toString());
		}
    }



    /**
     * Parses an image response type
     */	
    private static void getImgResponse() throws IOException{
        int ch;
        ByteArrayOutputStream bStrm = new ByteArrayOutputStream();

        // A non-200 status throws IOException, which makes request retry the download.
        int rc = connection.getResponseCode();
        if (rc != HttpConnection.HTTP_OK) {
            throw new IOException("HTTP response code: " + rc);
        }
        input = connection.openInputStream();
        connection.getType();
        printHeader();
        String cad = "";
        int len = (int)connection.getLength();

        byte[] data = null;
        // The body is read byte by byte until end of stream, so the download does not depend on
        // the reported length.
        while((ch=input.read())!=-1){
            bStrm.write(ch);
        }
        data = bStrm.toByteArray();
        try{
            // createImage rejects undecodable data with IllegalArgumentException; the image then
            // becomes null but state still moves to STATE_RECEIVED, so callers should check
            // responseImage for null.
            tempImg = Image.createImage(data,0, data.length);
        }catch(IllegalArgumentException er){
            tempImg = null;
            LQDebug.log("- Warning! Image downloaded is not a valid PNG.");
        }
        
        if(state != LQOnlineClient.STATE_ERROR)
            changeStateTo(STATE_RECEIVED);
    }



    /**
     * Parses a package response type
     */	
    private static void getResponse() throws IOException{
        // A non-200 status throws IOException, which makes request retry the whole send.
        int rc = connection.getResponseCode();
        if(rc != HttpConnection.HTTP_OK){
            throw new IOException("HTTP response code: " + rc);
        }
        input = connection.openInputStream();
        connection.getType();
        printHeader();
        String cad = "";
        int len = (int)connection.getLength();
        // With a known length, read is looped because one call may return fewer bytes than asked,
        // and the loop stops early if the stream ends; with an unknown length, bytes are read one
        // at a time until end of stream and each is cast to a char.
        if( len > 0){
            int actual = 0, n;
            byte[] data = new byte[len];
            while (actual < len && (n = input.read(data, actual, len - actual)) > 0) {
                actual += n;
            }
            LQDebug.log(new String(data));
            cad = new String(data);
        }else{
            int ch;
            while((ch=input.read())!=-1){
                cad = cad + (char)ch;
            }
            LQDebug.log(cad);
        }
        // parseResponse may set STATE_ERROR for a server error message or a bad format, and the
        // check below keeps it; a CRC mismatch instead throws IOException and triggers a retry.
        parseResponse(cad);

        if(state != LQOnlineClient.STATE_ERROR)
            changeStateTo(STATE_RECEIVED);
    }


    /**
     * Builds appropiate package depending upon the request mode
     */	
    private static void request(byte mode){
		// Every failure branch except IOException records the error and returns without retrying.
		try {
            switch (mode) {
                case REQUEST_BY_GET:
                    sendGET();
                    break;
                case REQUEST_BY_POST:
                    sendPOST();
                    break;
                case REQUEST_IMAGE:
                    getImage();
                    break;
            }
		} catch (IllegalArgumentException e) {
            // NumberFormatException is a subclass of IllegalArgumentException, so a non-numeric
            // name or int value in a reply also ends up in this branch.
            setError("Illegal argument (could be an illegal URL): " + url);
            e.printStackTrace();
            return;
		} catch (ClassCastException e) {
            // Connector.open returned a connection that is not an HttpConnection.
            setError("Not an HTTP URL: " + url);
            return;
		} catch (SecurityException e) {
            setError("Security exception, access to this protocol prohibited.");
            return;
		} catch (ConnectionNotFoundException e) {
            setError("URL not found or protocol type not supported.");
            return;
		} catch (IOException e) {
            LQDebug.log(e.getMessage());
            // Trace: the first failure makes numRetrys 1 and the request is tried again; the fifth
            // makes it 5, which is not below MAX_NUM_RETRYS, so the error branch runs.
            numRetrys++;
            if(numRetrys < MAX_NUM_RETRYS){
                try{
                    // The old handles are closed before retrying, so the next attempt opens new
                    // ones.
                    if (input != null) input.close();
                    if (connection != null) connection.close();
                    if (output != null) output.close();
                }catch(IOException ex){
                }
                request(mode);
                return;
            }else{
                setError("(IOException) ERROR connecting to server (probably is " +
                        "a CONEXION PROBLEM): \n" + e.getMessage());
                return;
            }
		} finally {
            try {
                // Runs after success, after every error branch and after each retry returns.
                if (input != null) input.close();
                if (connection != null) connection.close();
                if (output != null) output.close();
            }catch (IOException e) {
                LQDebug.log("-WARNING!! IOEXCEPTION closing HTTP Connection: \n"
                        + e.getMessage());
            }
            // Turns the start time stored by the send method into elapsed milliseconds.
            timeLastTrans = System.currentTimeMillis() - timeLastTrans;
            LQDebug.log("Transaction time: " + timeLastTrans + "ms.");
		}
    }



    /**
     * Sends a package with information using GET
     */	
    private static void sendGET() throws IOException {
        timeLastTrans = System.currentTimeMillis();
        // The query built from the package is appended to url; the final true asks the connection
        // to throw on timeouts.
        connection = (HttpConnection)Connector.open(buildCompleteUrl(),
                Connector.READ_WRITE,true);
        connection.setRequestMethod(HttpConnection.GET);
        connection.setRequestProperty("User-Agent",
                "Profile/MIDP-2.0 Configuration/CLDC-1.0");
        getResponse();
    }

    

    /**
     * Sends a package with information using POST
     */	
    private static void sendPOST() throws IOException {
        String postPackage = null;
        boolean error = true;
        timeLastTrans = System.currentTimeMillis();
        // POST sends to url unchanged and carries every parameter in the body.
        connection = (HttpConnection)Connector.open(url,
                Connector.READ_WRITE,true);
        postPackage = buildPostPackage();
        connection.setRequestMethod(HttpConnection.POST);
        connection.setRequestProperty("User-Agent",
                "Profile/MIDP-2.0 Configuration/CLDC-1.0");
        // The body bytes come from String.getBytes, so they use the platform default encoding.
        output = connection.openOutputStream();
        byte[] data = postPackage.getBytes();
        for(int i=0;i<data.length;i++){
            output.write(data[i]);
        }
        output.flush();
        data = null;
        getResponse();
    }

    

    /**
     * Requests an image from the image server using GET
     */	
    private static void getImage() throws IOException {
        timeLastTrans = System.currentTimeMillis();
        // The url is a relative path here; no package parameters are sent with an image request.
        connection = (HttpConnection)Connector.open(URL_IMAGES + url,
                Connector.READ_WRITE,true);
        connection.setRequestMethod(HttpConnection.GET);
        connection.setRequestProperty("User-Agent",
                "Profile/MIDP-2.0 Configuration/CLDC-1.0");
        getImgResponse();
    }



    /**
     * Checks params from the response
     */	
    public static boolean thereIsResponse(){
    	// Both counts are zeroed by setError and at each parse, so this is false after an error; a
    	// reply with only session, user, message, image or CRC fields is also false, because those
    	// are not stored in the arrays.
    	return ( (numRespInt + numRespString) > 0);
    }
    
    
    
    /**
     * Returns the number of Ints in the response
     */	
    public static int responseNumInts(){
    	return numRespInt;
    }


    
    /**
     * Returns the number of Strings in the response
     */	
    public static int responsenumStrings(){
    	return numRespString;
    }



    /**
     * Returns the response param chosen
     */
    public static String getResponseParam(int name){
        // String values are searched first, then int values converted to text; the first slot
        // whose name matches wins, and null means the name is absent. Example: after a reply
        // holding #20#5, getResponseParam(20) returns "5".
        String result = null;
        int i=0;

        for(i=0; (i<numRespString && result==null); i++){
            if(responseNamesS[i] == name){
                result = responseDataS[i];
            }
        }
        i = 0;
        if(result == null){
            for(i=0; (i<numRespInt && result==null); i++){
                if(responseNamesI[i] == name){
                    result = "" + responseDataI[i];
                }
            }
        }

        return result;
    }



    /**
     * Returns int response values
     */
    public static int[] responseIntData(){
    	// Copies only the filled slots, so the array has exactly numRespInt entries.
    	int[] result = new int[numRespInt];
    	for(int i=0; i<numRespInt; i++){
    		result[i] = responseDataI[i];
    	}
        return result;
    }



    /**
     * Returns only one Int response value
     */
    public static int responseIntData(int i){
    	// Stored ints begin with a digit and so are never negative, which leaves -1 free to mark
    	// an index past the filled count; i must not be negative.
    	if(i<numRespInt)
    		return responseDataI[i];
    	else
    		return -1;
    }
    


    /**
     * Returns int response names 
     */
    public static int[] responseIntNames(){
    	// Copies the names of the filled int slots in the same order as responseIntData.
    	int[] result = new int[numRespInt];
    	for(int i=0; i<numRespInt; i++){
    		result[i] = responseNamesI[i];
    	}
        return result;
    }



    /**
     * Returns only one int response name
     */
    public static int responseIntName(int i){
    	// Returns -1 past the filled count; i must not be negative.
    	if(i<numRespInt)
    		return responseNamesI[i];
    	else
    		return -1;
    }



    /**
     * Returns String response values
     */
    public static String[] responseStringData(){
    	// Copies only the filled String slots, so the array has exactly numRespString entries.
    	String[] result = new String[numRespString];
    	for(int i=0; i<numRespString; i++){
    		result[i] = responseDataS[i];
    	}
        return result;
    }



    /**
     * Returns only one String response value
     */
    public static String responseStringData(int i){
    	// Returns null past the filled count; i must not be negative.
    	if(i<numRespString)
    		return responseDataS[i];
    	else
    		return null;
    }



    /**
     * Returns only one String response name
     */
    public static int responseStringName(int i){
    	// Returns -1 past the filled count; i must not be negative.
    	if(i<numRespString)
    		return responseNamesS[i];
    	else
    		return -1;
    }
    



    /**
     * Returns String response names
     */
    public static int[] responseStringNames(){
    	// Names come back in the same order as responseStringData, so index k of both refers to
    	// one pair.
    	int[] result = new int[numRespString];
    	for(int i=0; i<numRespString; i++){
    		result[i] = responseNamesS[i];
    	}
        return result;
    }
    

    
    /**
     * Returns the downloaded image
     */	
    public static Image responseImage(){
        // Null before any download and after a download whose bytes could not be decoded.
        return tempImg;
    }



	/**
	 * Creates a new package to be sent to the server
	 */	
	public static void createNewPackage(){
		// Only resets the counts, and later addValue calls overwrite the old slots; the session
		// id, user id and game table are kept outside the package and are still added.
		numSendInt = 0;
		numSendString = 0;
	}
	
	
	
	
	/**
	 * Adds a value to the package
	 */	
	public static boolean addValue(int variable, int value){
		boolean added = false;
		// Returns false and drops the pair once 100 int values are queued.
		if(numSendInt < MAX_PACKAGE_PARAMS){
			sendNamesI[numSendInt] = variable;
	    	sendDataI[numSendInt] = value;
	    	numSendInt++;
	    	added = true;
		}
		return added;
	}

	
	
	/**
	 * Adds a value to the package
	 */	
	public static boolean addValue(int variable, String value){
		boolean added = false;
		// Returns false and drops the pair once 100 String values are queued.
		if(numSendString < MAX_PACKAGE_PARAMS){
			sendNamesS[numSendString] = variable;
	    	sendDataS[numSendString] = value;
	    	numSendString++;
	    	added = true;
		}
		return added;
	}
    
    
    
    /**
     * Builds a POST package to be sent
     */	
    private static String buildPostPackage(){
        StringBuffer cad = new StringBuffer("");
        int i = 0;
        int j = 0;
        // Example: with gameTable "t1", sessionId 7, userId 0 and one int pair (20, 5), the body
        // is #9#t1#2#7#20#5.
        if(gameTable != null){
                cad.append("#");
                cad.append(PARAM_GAME_TABLE);
                cad.append("#");
                cad.append(gameTable);
        }
        if(sessionId != 0){
            cad.append("#");
            cad.append(PARAM_SESSION_ID);
            cad.append("#");
            cad.append(sessionId);
        }
        if(userId != 0){
                cad.append("#");
                cad.append(PARAM_USER_ID);
                cad.append("#");
                cad.append(userId);
        }

        // All int pairs are written before all String pairs, whatever order addValue was called
        // in.
        for(i=0;i<numSendInt;i++){
            cad.append("#");
            cad.append(sendNamesI[i]);
            cad.append("#");
            cad.append(sendDataI[i]);
        }
        for(i=0;i<numSendString;i++){
            cad.append("#");
            cad.append(sendNamesS[i]);
            cad.append("#");
            cad.append(sendDataS[i]);

        }
        LQDebug.log("Sending: " + cad);
        return cad.toString();
     }




    /**
     * Builds a GET package to be sent
     */ 
    private static String buildCompleteUrl(){
        StringBuffer cad = new StringBuffer("?");
        int i = 0;
        int j = 0;
        i = 0;

        // Example: with gameTable "t1", sessionId 7, userId 0 and one int pair (20, 5), the query
        // is ?9=t1&2=7&20=5.
        if(gameTable != null){
            if(i>0) cad.append("&");
            cad.append(PARAM_GAME_TABLE);
            cad.append("=");
            cad.append(gameTable);
            i++;
        }
        if(sessionId != 0){
            if(i>0) cad.append("&");
            cad.append(PARAM_SESSION_ID);
            cad.append("=");
            cad.append(sessionId);
            i++;
        }
        if(userId != 0){
            if(i>0) cad.append("&");
            cad.append(PARAM_USER_ID);
            cad.append("=");
            cad.append(userId);
            i++;
        }


        // i counts the parameters already written, j indexes the package arrays
        j=0;
        while((j<numSendInt)){
            if(i>0) cad.append("&");
            cad.append(sendNamesI[j]);
            cad.append("=");
            cad.append(sendDataI[j]);
            i++;
            j++;
        }
        j=0;
        while((j<numSendString)){
            if(i>0) cad.append("&");
            cad.append(sendNamesS[j]);
            cad.append("=");
            cad.append(sendDataS[j]);
            i++;
            j++;
        }

        //Warns when the URL is over 255 chars
        if(cad.length() >= 256){
            LQDebug.log("WARNING!! -> URL size over 255 chars");
        }
        LQDebug.log("Sending: " + cad);

        // The query goes straight after the base set by setURL.
        return url + cad.toString();
    }
    
    
    

    /**
     * Changes the state to sending by GET
     */
    public static boolean sendbyGET()
    {
    	// Refuses only while a request is in flight; from idle, received or error it queues the
    	// GET, which run then performs.
    	boolean accepted = false;
    	if(state != STATE_WAITING){
    		changeStateTo(STATE_SEND_BY_GET);
    		accepted = true;
    	}
    	return accepted;
    }
   
    
    
    /**
     * Changes the state to sending by POST
     */
    public static boolean sendbyPOST()
    {
    	boolean accepted = false;
    	// Same rule as sendbyGET; run then performs the POST.
    	if(state != STATE_WAITING){
	    	changeStateTo(STATE_SEND_BY_POST);
	    	accepted = true;
    	}
    	return accepted;
    }
    
    
    
    /**
     * Changes the state to image download
     */
    public static boolean downloadImage()
    {
    	boolean accepted = false;
    	// Same rule as sendbyGET; url must already hold the image path before run performs the
    	// download.
    	if(state != STATE_WAITING){
    		changeStateTo(STATE_REQUEST_IMAGE);
    		accepted = true;
    	}
    	return accepted;
    }

    
    
    /**
     * Returns the last error message
     */	
    public static String getError(){
        // Carries the "+ ERROR: " prefix added by setError and is set to null at the start of each
        // parse.
        return error;
    }

    public void open(){

    }


                          
    /**
     * Closes the current connection and returns to the idle state
     */
    public static void cancel(){
        // Closing the shared handles and going idle also discards any queued send state, so a
        // later run does nothing.
        try {
            if (input != null) input.close();
            if (connection != null) connection.close();
            if (output != null) output.close();
            changeStateTo(STATE_IDDLE);
        } catch (IOException e) {
            // The state is not changed to idle when a close fails here.
            setError(" closing HTTP Connection. \n");
        }
    }
    


    /**
     * Closes client connections
     */
    public void close() {
        // When logged in, it replaces the outgoing package with a single close-connection value
        // and queues a POST to URL_MANAGER; run must still be called to send it, and the queueing
        // is refused while a request is waiting. Otherwise it only sets STATE_RECEIVED.
        try {
            if (input != null) input.close();
            if (connection != null) connection.close();
            if (output != null) output.close();

            if(userId != 0 && sessionId != 0){
                setURL(URL_MANAGER);
                createNewPackage();
                addValue(LQOnlineClient.PARAM_CLOSE_CONNECTION,0);
                sendbyPOST();
            }else{
                changeStateTo(LQOnlineClient.STATE_RECEIVED);
            }

        } catch (IOException e) {
            setError("closing HTTP Connection. \n");
        }        
    }



    /**
     * Function to know if the player is the user is logged already.
     * If user is logged then return true.
     */
    public static boolean isLogged(){
        // Both ids must be nonzero; they are set only from server replies or directly through the
        // public fields.
        return (sessionId != 0 && userId != 0);
    }



    /**
     * Change the url to use in the next request
     */
    public static void setURL(String newUrl){
        // For GET and POST this is a full URL; for downloadImage it is a path appended to
        // URL_IMAGES.
        url = newUrl;
    }



    /**
     * Returns the current client state
     */
    public static byte getState(){
        return state;
    }



    /**
     * Checks the route of an image
     */
    public static boolean thereIsImg(){
        // An image route of "EMPTY" counts as no image.
        return (imgroute != null && !imgroute.equals("EMPTY"));
    }



    /**
     * Checks if there is an informative message
     */
    public static boolean thereIsInfoMsg(){
        // infomsg is cleared at the start of each parse, so this refers to the last reply only.
        return (infomsg != null);
    }



    /**
     * Changes the state to a given one
     */
    public static void changeStateTo(byte newState){
        // Public, so callers can also set the state directly; oldState keeps the value it
        // replaces.
        oldState = state;
        state = newState;
    }
    

    /**
     * States an error to the client
     */
    private static void setError(String cad){
        oldState = state;
        state = STATE_ERROR;
        // Zeroing the counts hides values parsed before the error, so the response accessors
        // return nothing.
        numRespInt = 0;
        numRespString = 0;
        error = "+ ERROR: " + cad;
        LQDebug.log(error);
    }
    


    /**
     * Parses the response received from Lemon Live Server following the protocol
     */
    private static void parseResponse(String cad)throws IOException{
        // Example: "#3#42#20#5#30#ok" sets userId to 42, stores int 5 under name 20 and the String
        // "ok" under name 30; a trailing name with no value is read and then dropped when the
        // string ends.
        boolean isName = true;
        boolean errorb = false;
        char nextChar;
        String param;
        int i = 0;
        int paramName = 0;
        // All reply-derived values are cleared first, so nothing from an earlier reply survives.
        numRespInt = 0;
        numRespString = 0;
        crcCode = 0;
        infomsg = null;
        imgroute = null;
        error = null;
                
        while( (i < cad.length()) && (!errorb) ){
            nextChar = cad.charAt(i);
            // Each field must start at a '#' and runs to the next '#' or the end; fields alternate
            // between name and value.
            if(nextChar == '#'){
                param = "";
                i++;
                while((i < cad.length()) && (cad.charAt(i) != '#')){
                    param = param + cad.charAt(i);
                    i++;
                }
                if(param.length() > 0){
                    if(isName){
                        // Names must be decimal numbers; otherwise NumberFormatException
                        // propagates out of the parse.
                        paramName = Integer.parseInt(param);
                        isName = !isName;
                    }else{
                        // The rest of the string, starting at the '#' that ends this value, is
                        // passed along for the CRC check.
                        processParam(paramName, param, cad.substring(i, cad.length()));
                        isName = !isName;
                        // A PARAM_ERROR_MSG value sets STATE_ERROR, which stops parsing, so fields
                        // after it are ignored.
                        if(state == STATE_ERROR){
                            errorb = true;
                        }
                    }
                }else{
                    // An empty field, as in "##", is a format error.
                    setError("Wrong package format");
                    errorb = true;
                }
            }else{
                setError("Wrong package format.");
                errorb = true;
            }
        }
    }
    


    /**
     * Stores a received value depending on its name and type
     */
    private static void processParam(int name, String data, String pack) throws IOException{
        // data is never empty here, because parseResponse passes only non-empty fields.
        char auxChar = data.charAt(0);

        //Special case - storing the game table
        if(name == PARAM_GAME_TABLE){
            // No branch of the chain below matches this name, so the game table is also stored as
            // an ordinary response value.
            gameTable = data;
        }

        //Checking the CRC32 of the rest of the package
        if(name == PARAM_CRC32){
            // pack starts at the '#' ending the CRC value, so the checksum covers all text after
            // it, and fields before it are already applied. A mismatch throws, which makes request
            // retry.
            crcCode = Long.parseLong(data);
            if( crcCode != LQOnlineClient.getCRC32(pack)){
                throw new IOException("Package received corrupted.");
            }
        }

        //Storing data depending from its type
        else if(name == PARAM_SESSION_ID)
            sessionId = Integer.parseInt(data);
        else if(name == PARAM_USER_ID)
            userId = Integer.parseInt(data);
        else if(name == PARAM_ERROR_MSG)
                setError(data);
        else if(name == PARAM_IMG)
            imgroute = data;
        else if(name == PARAM_INFO_MSG)
            infomsg = data;
        else if(auxChar>='0' && auxChar <= '9'){
            // Only values whose first char is a digit become ints; parseInt still throws if a
            // later char is not a digit, as in "12a".
            if(numRespInt < MAX_RESPONSE_PARAMS){
                responseDataI[numRespInt] = Integer.parseInt(data);
                responseNamesI[numRespInt] = name;
                numRespInt++;
            }
        }else{
            // Everything else, including a value with a leading minus sign, is kept as a String.
            if(numRespString < MAX_RESPONSE_PARAMS){
                responseDataS[numRespString] = data;
                responseNamesS[numRespString] = name;
                numRespString++;
            }
        }
    }

    

    /**
     * Header printing is disabled
     */
    private static void printHeader(){
    }



    /**
     * Creates a CRC-32 code for a given input
     */
    public static long getCRC32(byte []buf){
        // Standard CRC-32 with the reflected polynomial 0xEDB88320, starting value and final XOR
        // of all ones; the lookup table is rebuilt on every call. Check value: the bytes of
        // "123456789" give 0xCBF43926.
        int off = 0;
        int len = buf.length;
        int[] crc_table = new int[256];

        for(int n=0 ; n<256 ; n++) {
            int c = n;
            for(int k=8 ; --k>=0 ;)
                if((c&1)!=0) c = 0xedb88320  ^ (c>>>1);
                else c >>>=1;
            crc_table[n] = c;
        }

        int crc = 0;
        int c = crc ^ 0xffffffff;
        int k=len;
        int n=off;
        // Each byte is XORed into the low 8 bits of the running value to pick a table entry, which
        // is combined with the value shifted right by 8.
        while(--k>=0) 
            c = crc_table[(c^buf[n++]) & 0xff]^(c>>>8);

        crc = c^0xffffffff;
        // Masking with 0xffffffffL returns the 32-bit result as a non-negative long, so it
        // compares directly with the parsed CRC field.
        return crc & 0xffffffffL;
    }

    public static long getCRC32(String text){
        // getBytes uses the platform default encoding, so both sides must encode the text the same
        // way for the codes to match.
        return getCRC32(text.getBytes());
    }

}
