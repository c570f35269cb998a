/*
 * Bluetooth client that discovers nearby devices, searches each one for the game's service,
 * collects the matching service records with their friendly names, and then connects to one chosen
 * record and hands the stream to a Processor. Each phase runs on a fresh thread from lunch, and
 * the phase is chosen by setting bStatus before the call. During the full search the worker thread
 * waits on this object's monitor; the inquiryCompleted and serviceSearchCompleted callbacks wake
 * it, and so does close. Callers use startSearch, then makeConnect with an index from the reported
 * names, then send.
 */
package com.lq.ext;

import java.util.Enumeration;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DataElement;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class BLClient implements Runnable, DiscoveryListener {
    private Thread thread;
    private DiscoveryAgent discoveryAgent;

    /**
     * Used only by doServiceSearch; run's search uses BLServer.UUID_SERVER, which is built from
     * the same hex string.
     */
    private static final UUID ECHO_SERVER_UUID = new UUID("F0E0D0C0B0A000908070605040302010", false);
    /**
     * In this class it is only ever cleared, in startSearch.
     */
    private Vector vService = new Vector(1); // store found service
    /**
     * Filled by deviceDiscovered, one entry per distinct device.
     */
    public Vector vRemoteDevicesFound = new Vector(1); // store found devices
    /**
     * Gets one entry per finished service search; the search counts as complete when its size
     * equals transIDs.length.
     */
    public Vector vTrans = new Vector(1);

    private Processor processor;
    private IBluetooth ib;

    /**
     * Selects the branch that run executes. The byte default is 0, which is
     * STATUS_DEVICE_SEARCHING.
     */
    private byte bStatus;
    
    private static final byte STATUS_NONE = -1;
    private static final byte STATUS_DEVICE_SEARCHING = 0;
    private static final byte STATUS_SERVICE_SEARCHING = 2;
    private static final byte STATUS_CONNECTING = 1;

    public BLClient(IBluetooth ib) {
        this.ib = ib;
    }

    /**
     * Starts a new worker thread on every call; the old Thread reference is dropped but the old
     * thread is not stopped.
     */
    public void lunch() {
        thread = null;
        thread = new Thread(this);
        thread.start();
    }

    public void run() {
    	switch (bStatus) {
    	// Only starts the inquiry and returns; results arrive later through deviceDiscovered and
    	// inquiryCompleted.
    	case STATUS_DEVICE_SEARCHING: {
    		try {            
	            LocalDevice localdevice = LocalDevice.getLocalDevice();
	            discoveryAgent = localdevice.getDiscoveryAgent();
	            lTimeSpend = System.currentTimeMillis();
	            discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
	        } catch (BluetoothStateException e) {
	        	ib.error("Init:" + e.getMessage(), IBluetooth.ERROR_DEVICE_INIT);
	            e.printStackTrace();
	            return;
	        }
    	} break;
    	// The monitor is held for the whole search; wait releases it so the discovery callbacks
    	// can notify.
    	case STATUS_SERVICE_SEARCHING: {
    		synchronized (this) {
                try {            
                    LocalDevice localdevice = LocalDevice.getLocalDevice();
                    discoveryAgent = localdevice.getDiscoveryAgent();
                    lTimeSpend = System.currentTimeMillis();
                    // lTimeSpend is the base from which servicesDiscovered measures elapsed
                    // seconds.
                    discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
                    // woken up by inquiryCompleted()
                    try {
                        // close also notifies, which ends this wait early.
                        this.wait();
                    }catch (Exception ex) {
                    	ex.printStackTrace();
                    }
                } catch (BluetoothStateException e) {
                	ib.error("Init:" + e.getMessage(), IBluetooth.ERROR_DEVICE_INIT);
                    e.printStackTrace();
                    return;
                }

                // Sized to the device count before any search starts, because
                // serviceSearchCompleted compares vTrans against this length.
                transIDs = new int[vRemoteDevicesFound.size()];
                if (vRemoteDevicesFound.size() > 0) {
                    for (int i = 0; i < vRemoteDevicesFound.size(); i++) {
                        final RemoteDevice device =
                                (RemoteDevice) vRemoteDevicesFound.elementAt(i);
                        try {
                        	UUID[] uuids = new UUID[1];
                        	uuids[0] = BLServer.UUID_SERVER;
                        	
                        	// Searches run one device at a time; after each, the thread waits
                        	// until serviceSearchCompleted notifies. A failure is reported with
                        	// the device index, and the loop moves on.
                        	transIDs[i] = discoveryAgent.searchServices(null,
                                    uuids, device, this);
                        	this.wait();
                        } catch (Exception e) {
                        	ib.error("Discover:" + i + "|" + e.getMessage(), IBluetooth.ERROR_DEVICE_INIT);                     
                        	e.printStackTrace();
                        }
                    }
                } else {
                    // With no devices found, an empty result (null) is reported at once.
                    ib.serviceSearchCompleted(null);
                }
            }
    	} break;
    	case STATUS_CONNECTING: {
    		StreamConnection connection = null;
    		// er gains a "0" at each step reached, so the error text shows how far the connection
    		// got. "0" means getConnectionURL failed, "00" means solution threw, and "0000" means
    		// the fallback getConnectionURL failed.
    		String url = "";
    		String er = "0";
            try {
            	// Create a client side connection
                url = serviceRecord.getConnectionURL(0, false);
                er += "0";                
                // solution builds the URL from the record's RFCOMM channel; if it returns null,
                // the record's own URL is used again.
                url = solution(serviceRecord);
                er += "0";
                
                if (url == null) {
                	er += "0";
                	url = serviceRecord.getConnectionURL(0, false);
                	er += "0";
                }
                connection = (StreamConnection) Connector.open(url);
            } catch (Exception e) {
            	e.printStackTrace();
            	ib.error("Connect:" + er + ":" + url, IBluetooth.ERROR_CONNECTING);
            	close();
                return;
            }
            
            try {
            	// From here the Processor owns the connection and does the reading and writing on
            	// its own threads.
            	processor = new Processor(connection, ib);
                processor.start();
            } catch (Exception ex) {                
            	ex.printStackTrace();
            	ib.error("trans:" + ex.getMessage(), IBluetooth.ERROR_CONNECTING);
            	close();
                return;
            }
    	} break;
    	default: break;
    	}
    }
    
    /**
     * Marks the client idle, wakes any waiting worker, cancels the inquiry and closes the
     * Processor. A null discoveryAgent makes cancelInquiry throw, and that exception is caught.
     */
    public void close()
    {
    	bStatus = STATUS_NONE;
    	synchronized(this) {
    		notify();
    	}
    	try {
    		discoveryAgent.cancelInquiry(this);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	discoveryAgent = null;
        if (processor != null) {
            processor.close();
        }
    }

    /**
     * Starts the searches for all found devices together without waiting, using ECHO_SERVER_UUID.
     * Returns true if at least one search started.
     */
    public boolean doServiceSearch() {
        boolean flag = false;
        transIDs = new int[vRemoteDevicesFound.size()];
        if (vRemoteDevicesFound.size() > 0) {
            for (int i = 0; i < vRemoteDevicesFound.size(); i++) {
                final RemoteDevice device =
                        (RemoteDevice) vRemoteDevicesFound.elementAt(i);
                try {
                    UUID[] uuids = new UUID[1];
                    uuids[0] = ECHO_SERVER_UUID;
                    transIDs[i] = discoveryAgent.searchServices(null,
                            uuids, device, this);
                    flag = true;
                } catch (Exception e) {
                    ib.error("Searching:" + e.getMessage(), IBluetooth.ERROR_DEVICE_INIT);
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * discType is ignored. Setting the status and notifying lets run's full-search branch go on to
     * the service searches.
     */
    public void inquiryCompleted(int discType) {
    	bStatus = STATUS_SERVICE_SEARCHING;
    	synchronized (this) {
            notify();
        }
    }

    /**
     * Counts each finished search; respCode is ignored. When the count reaches the number of
     * devices, it reports the collected names, which are null if nothing matched. It always
     * notifies, so run's wait after each device returns.
     */
    public void serviceSearchCompleted(int transID, int respCode) {
        vTrans.addElement(transID + "");
        // For example, with 3 devices the third completion triggers the report.
        if (vTrans.size() == transIDs.length) {
            isSearchDone = true;
            String[] str = null;
            if (vServicesRecord.size() > 0 && vName.size() > 0) {
                str = new String[vName.size()];
                for (int i = 0; i < vName.size(); i++) {
                    str[i] = (String)vName.elementAt(i);
                }
            }
            bStatus = STATUS_NONE;
            ib.serviceSearchCompleted(str);
        }
        synchronized (this) {
            notify();
        }
    }

    /**
     * vServicesRecord and vName are parallel: index i in each describes the same service. The
     * names array passed to the IBluetooth callback keeps this order, so its index is the one
     * makeConnect expects.
     */
    public Vector vServicesRecord = new Vector();
    /**
     * One entry per discovered record: the whole seconds since lTimeSpend was last reset.
     */
    public Vector vTime = new Vector();
    public Vector vName=new Vector();
    public int[]transIDs;
    public long lTime;
    /**
     * Set to true when all searches have completed, and reset by startSearch.
     */
    public boolean isSearchDone;
    /**
     * Removes entries with this name from both vectors together, so the two stay aligned and
     * servicesDiscovered keeps only the newest record for each name.
     */
    private void removeStrFromVector(String str) {
        String tempStr = null;
        for (int i = 0; i < vName.size(); i++) {
            tempStr = String.valueOf(vName.elementAt(i));
            if (tempStr.equals(str)) {
                vName.removeElementAt(i);
                vServicesRecord.removeElementAt(i);
            }
        }
    }
    /**
     * For each record it stores the elapsed time and the trimmed friendly name; false allows a
     * cached name to be used. An empty name is stored as "unknow name" without removing
     * duplicates. A non-empty name first removes earlier entries with the same name.
     */
    public void servicesDiscovered(int transID, ServiceRecord[] serviceRecords) {
            for (int i = 0; i < serviceRecords.length; i++) {
                // Integer division, so 2500 ms gives 2.
                lTime = (System.currentTimeMillis() - lTimeSpend) / 1000;
                vTime.addElement(lTime + "");
                try {
                    String s = serviceRecords[i].getHostDevice().getFriendlyName(false);
                    s = s.trim();
                    if (s.equals("")) {
                        vServicesRecord.addElement(serviceRecords[i]);
                        vName.addElement("unknow name");
                    } else {
                        removeStrFromVector(s);
                        vServicesRecord.addElement(serviceRecords[i]);
                        vName.addElement(s);
                    }
                } catch (Exception ex) {
                	ib.error(ex.getMessage(), IBluetooth.ERROR_DEVICE_INIT);
                    ex.printStackTrace();

                }
            }
            // Resets the base so that the next batch is timed from this call.
            lTimeSpend = System.currentTimeMillis();
    }

    /**
     * Duplicate devices are skipped; indexOf uses the device's equals.
     */
    public void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass deviceClass) {
        if (vRemoteDevicesFound.indexOf(remoteDevice) == -1) {
            vRemoteDevicesFound.addElement(remoteDevice);
        }
    }
    public static long lTimeSpend;

    /**
     * Set by makeConnect and read by run's connecting branch.
     */
    private ServiceRecord serviceRecord;
    /**
     * Clears all results from any earlier search before starting a new full search.
     */
    public void startSearch() {
    	bStatus = STATUS_SERVICE_SEARCHING;
        isSearchDone = false;
        vServicesRecord.removeAllElements();
        vService.removeAllElements();
        vRemoteDevicesFound.removeAllElements();
        vName.removeAllElements();
        vTrans.removeAllElements();
        vTime.removeAllElements();
        lunch();
    }

    /**
     * An index outside vServicesRecord makes elementAt throw on the calling thread, before any
     * thread starts.
     */
    public void makeConnect(int iServiceSelected) {
    	bStatus = STATUS_CONNECTING;
        serviceRecord = (ServiceRecord) vServicesRecord.elementAt(iServiceSelected);
        lunch();
    }

    /**
     * Needs a finished connection; processor is null until run's connecting branch creates it.
     */
    public void send(String data) {
        processor.send(data);
    }

     /**
      * Reads SDP attribute 0x0004, the protocol descriptor list. It skips the first protocol entry
      * and takes the second, then skips that entry's first element and uses the next one as the
      * channel number. Exceptions thrown before the try propagate to run, which reports them with
      * er "00".
      */
     public String solution(ServiceRecord service) {


            /* retrieve the protocol descriptor list;
         *  asume there's one protocol
         *  and it's RFCOMM */

            DataElement descriptorList =
                service.getAttributeValue(
                    0x0004);

            Enumeration enumeration =
                (Enumeration) descriptorList.getValue();

            enumeration.nextElement();

            DataElement RFCOMMdescriptor =
                (DataElement) enumeration.nextElement();

            enumeration =
                (Enumeration) RFCOMMdescriptor.getValue();

            enumeration.nextElement();

            // assume it's an integer
            DataElement RFCOMMchannelNum =
                (DataElement) enumeration.nextElement();

            try {

                long channel;
                // These integer types come back from getValue as byte arrays, and only the first
                // byte is used.
                if (DataElement.U_INT_8 == RFCOMMchannelNum.getDataType() ||
                    DataElement.U_INT_16 == RFCOMMchannelNum.getDataType() ||
                    DataElement.INT_16 == RFCOMMchannelNum.getDataType()) {
                    byte[] allBytes = (byte[])RFCOMMchannelNum.getValue();
                    channel = (long)allBytes[0];
                } else {
                    // Smaller integer types are read directly with getLong.
                    channel = RFCOMMchannelNum.getLong();
                }

                StringBuffer nameBuffer = new StringBuffer(69);
                nameBuffer.append("btspp")
                    .append("://")
                    .append(service.getHostDevice().getBluetoothAddress())
                    .append(":")
                    .append(channel)
                    .append(";authenticate=").append(false)
                    .append(";encrypt=").append(false)
                    .append(";master=").append(false);

                
                return nameBuffer.toString();

            } catch (Exception e) {
                System.err.println(e);
                return null;
            }
        }

   /**
    * Searches one device for the 16-bit UUID 0x1101, the Serial Port service class, with this
    * object as the listener.
    */
   private void searchServices(RemoteDevice remoteDevice) {
    try {
    	synchronized (this) {
    		UUID[] targetUUIDs = new UUID[1];
        	targetUUIDs[0] = new UUID(0x1101);
            discoveryAgent.searchServices(
                    null, targetUUIDs, remoteDevice, this);
        }
    } catch (BluetoothStateException be) {
    	ib.error(be.getMessage(), IBluetooth.ERROR_DEVICE_INIT);
        be.printStackTrace();
    }
  }
}
