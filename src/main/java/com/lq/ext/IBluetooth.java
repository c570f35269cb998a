/*
 * Callbacks through which BLClient, BLServer and Processor report errors (with the codes below),
 * search results, received bytes, a ready connection and a joined client.
 */
package com.lq.ext;

public interface IBluetooth {
    public static byte ERROR_DEVICE_INIT = 1;
    public static byte ERROR_LUNCH_SERVER = 2;
    public static byte ERROR_CONNECT_LOSE = 3;
    public static byte ERROR_CONNECTING = 5;
    public static byte ERROR_DATA_TRANSFERS = 0x04;

    public void error(String ex, byte were);

    public void serviceSearchCompleted(String[] str);

    public void receive(byte[] temp);

    public void connectReady();

    public void clientJoin();

}
