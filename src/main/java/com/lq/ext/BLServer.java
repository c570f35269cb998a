/*
 * Runs a Bluetooth stream server that accepts one client for the game. On its own thread it makes
 * the device discoverable, opens a connection notifier for UUID_SERVER, and blocks until a client
 * connects. It then reports clientJoin, turns discoverability off and hands the connection to a
 * Processor. Mycavans.str_bluSever is set to a step marker before each setup call, so after a
 * failure it holds the last step reached. send works only after a client has joined; close ends
 * the listening loop and the connection.
 */
package com.lq.ext;

import game.Mycavans;

import java.io.IOException;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class  BLServer implements Runnable {

    /**
     * Stops the accept loop. It is set after an accepted client, after a setup failure and by
     * close; volatile because close runs on another thread.
     */
    private volatile boolean isReady;
    private String myAdd;
    public LocalDevice localdevice;
    private StreamConnectionNotifier notifier;
    private Processor processor;
    /**
     * Same hex string as uuid; BLClient's search looks for UUID_SERVER.
     */
    public static final UUID ECHO_SERVER_UUID = new UUID("F0E0D0C0B0A000908070605040302010", false);
    private IBluetooth ib;
    
    public BLServer(IBluetooth ib) {
        this.ib = ib;
    }

    public void lunch() {
        new Thread(this).start();
    }

    public String getAddress() {
        return "sadfasdfas";
    }

    public static String uuid = "F0E0D0C0B0A000908070605040302010";
    public static final UUID UUID_SERVER = new UUID(uuid, false);

    private ServiceRecord record;

    public void run() {
        String url = null;
        try {
        	Mycavans.str_bluSever = "error at 1";
            localdevice = LocalDevice.getLocalDevice();
            Mycavans.str_bluSever = "error at 2";
            localdevice.setDiscoverable(DiscoveryAgent.GIAC);
            Mycavans.str_bluSever = "error at 3";
            
            String name ="QUIENESQUIEN";
            
            
            Mycavans.str_bluSever = "error at 4";
            url = "btspp://localhost:" + uuid + ";authorize=false" + ";name=" + name;
            
            Mycavans.str_bluSever = "error at 5";
            // This URL, with service name BluetoothApplication and authentication, authorization
            // and encryption off, is the one opened below.
            url = "btspp://localhost:" + UUID_SERVER
            + ";authenticate=" + false + ";authorize=" + false
            + ";encrypt=" + false + ";name=BluetoothApplication";
            
            Mycavans.str_bluSever = "error at 6";
            notifier = (StreamConnectionNotifier) Connector.open(url);
            Mycavans.str_bluSever = "error at 7";
        } catch (Exception e) {
            // On setup failure the loop flag is set and the thread ends without listening.
            ib.error(e.getMessage(), IBluetooth.ERROR_DEVICE_INIT);
        	
            isReady = true;
            return;
        }

        isReady = false;
        
        while (!isReady) {
            StreamConnection conn = null;
            try {
                // Blocks until a client connects. An IOException is reported and the loop tries
                // again unless isReady has been set, for example by close.
                conn = notifier.acceptAndOpen();
            } catch (IOException e) {
                ib.error(e.getMessage(), IBluetooth.ERROR_CONNECTING);
            	e.printStackTrace();
                continue;
            }

            ib.clientJoin();

            // Only one client is accepted; the loop ends after this pass.
            isReady = true;
            open();
            processor = new Processor(conn, ib);
            processor.start();

        }

    }

    /**
     * Hides the device from inquiries once a client is connected; a failure is only printed.
     */
    public void open() {
        try {
            localdevice.setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards raw bytes to the listener unchanged.
     */
    public void read(byte[] temp) {
        ib.receive(temp);
    }

    /**
     * processor is null until a client has joined and after close.
     */
    public void send(String data) {
        processor.send(data);
    }

    /**
     * localdevice is cleared first, so a later open() fails inside its own catch.
     */
    public void close() {
        localdevice = null;
        try {
            notifier.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isReady = true;
        if (processor != null) {
        processor.close();
        }
        processor = null;
    }

}
