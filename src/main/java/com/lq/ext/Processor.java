/*
 * Drives one open stream connection in both directions. run opens the streams, starts a Write
 * thread and reports connectReady, then reads length-prefixed messages and passes each to receive
 * until the Processor is closed. send queues strings, and the Write thread takes them from the
 * queue in order and writes each as a length byte followed by its bytes. Any read or write
 * failure, or an outside call, goes through close, which sets isClosed, wakes the writer and
 * closes both streams and the connection.
 */
package com.lq.ext;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.StreamConnection;

public class Processor implements Runnable {
    private StreamConnection conn;
    private DataInputStream in;
    private DataOutputStream out;
    private Vector sendMessages;
    /**
     * Shared by the reader loop, the Write thread and close; volatile so each thread sees the
     * change.
     */
    private volatile boolean isClosed;
    private IBluetooth ib;

    public Processor(StreamConnection conn, IBluetooth ib) {
        this.ib = ib;
        this.conn = conn;
        sendMessages = new Vector();
    }

    public synchronized void start() {
        new Thread(this).start();
    }

    public void run() {

        try {
            // Create the IO streams

            in = new DataInputStream(conn.openInputStream());
            out = new DataOutputStream(conn.openOutputStream());
            Write write = new Write(ib);
            new Thread(write).start();

            // Inform the app the connection is ready
            ib.connectReady();
        } catch (Exception e) {
            // The read loop still runs after this; with in null the first read throws, and close
            // ends the loop.
            ib.error(e.getMessage(), IBluetooth.ERROR_CONNECTING);
            e.printStackTrace();
        }
        while (!isClosed) {
            try {
                // One byte gives the message length (0–255). At end of stream read returns -1, new
                // byte[-1] throws, and the catch closes the Processor.
                int length = in.read();
                byte[] temp = new byte[length];
                // readFully blocks until the whole message has arrived.
                in.readFully(temp);
                ib.receive(temp);
            } catch (Exception e) {
            	System.out.println("sdfasdfasdfasdfadfasdfasd");
            	ib.error(e.getMessage(), IBluetooth.ERROR_CONNECTING);
            	e.printStackTrace();
                // close sets isClosed, so the loop ends after this pass.
                close();
            }
        }
    }

    /**
     * The isClosed check makes a second call do nothing. The reader and the writer can both reach
     * this method.
     */
    public void close() {
    	if (!isClosed) {
    	
	    	synchronized (this) {
	    		isClosed = true;
	    	}
	    	synchronized (sendMessages) {
	    		// Wakes a Write thread blocked on the empty queue so that it sees isClosed and
	    		// exits.
	    		sendMessages.notify();
	    	}
	
	        if (out != null) {
	            try {
	                out.close();
	
	                synchronized (this) {
	                    out = null;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	
	        if (in != null) {
	            try {
	                in.close();
	                synchronized (this) {
	                    in = null;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	
	        if (conn != null) {
	            try {
	                conn.close();
	                synchronized (this) {
	                    conn = null;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
    	}
    }

    /**
     * Writer loop that holds the queue's monitor while it waits and writes, so send blocks until a
     * write in progress has finished.
     */
    private class Write implements Runnable {
        private IBluetooth ib;
        public Write(IBluetooth ib) {
            this.ib = ib;
        }
        public void run() {
        	while (!isClosed) {
	        	synchronized (sendMessages) {
	        		// Waits only while the queue is empty. The size is checked again below because
	        		// close's notify can wake it with nothing queued.
	        		if (sendMessages.size() == 0) {
		        		try {
		        			
		    				sendMessages.wait();
		    			} catch (InterruptedException ex) {
		    				System.out.println("error 1");
		    				ex.printStackTrace();
		    			}
	        		}
	                try {
	                	if (sendMessages.size() > 0) {
	                		String stmp = (String) sendMessages.elementAt(0);
		                    byte[] temp = stmp.getBytes();
		                    // write(int) sends only the low eight bits, a single length byte,
		                    // which matches the single in.read() on the receiving side. getBytes
		                    // uses the platform's default encoding.
		                    out.write(temp.length);
		                    out.write(temp);
		                    out.flush();
		                    // The message is removed only after a successful write; on failure
		                    // close is called and the message stays queued.
		                    sendMessages.removeElementAt(0);
	                	}
	            	} catch (Exception e) {
	            		System.out.println("error 2");
	            		close();
	                	ib.error(e.getMessage(), IBluetooth.ERROR_CONNECTING);
	                    e.printStackTrace();
	                }
	        	}
        	}
        }
    }

    /**
     * Can be called from any thread; messages go out in the order they are added.
     */
    public void send(String data) {
        synchronized (sendMessages) {
            sendMessages.addElement(data);
            sendMessages.notify();
        }
    }
}
