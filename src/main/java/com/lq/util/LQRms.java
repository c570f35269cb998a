package com.lq.util;

import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * <b>Record Manage Store Tools</b>
 */
public final class LQRms {
	/**
	 * 调用public LQRms()初始化成员变量hashtable
	 * <p>
	 * 注意:考虑垃圾回收
	 */
	public LQRms() {
		hashtable = new Hashtable();
	}

	

	private boolean isOpen = false;
	private String name;

	private RecordStore rs;
	private Hashtable hashtable;
	private String cookieName;

	/**
	 * 打开RMS,并把所有记录读入本地数据缓存
	 */
	public void open(String uniqueName) throws RecordStoreFullException,
			RecordStoreNotFoundException, RecordStoreException {

		// A second open on the same instance does nothing, even when another name is given.
		if (isOpen) {
			return;
		}
		this.name = uniqueName;

		rs = RecordStore.openRecordStore(uniqueName, true);
		isOpen = true;

		cookieName = uniqueName;

		// Every stored record is parsed into the cache as it is read. One record that does not
		// parse makes makeItems throw, which stops open with the store already left open.
		RecordEnumeration re = rs.enumerateRecords(null, null, true);
		while (re.hasNextElement()) {
			int id = re.nextRecordId();

			String data = new String(rs.getRecord(id));
			makeItems(data);
		}
	}

	/**
	 * 打开(或创建)指定名字的RMS
	 * 
	 * @param uniqueName
	 *            RMS的唯一标识符(rms的名字)
	 * @throws Exception
	 */
	public void openNew(String uniqueName) throws Exception {

		rs = RecordStore.openRecordStore(uniqueName, true);
	}

	public void addNew(byte[] b) {

	}

	/**
	 * 把本条数据加入到本地数据缓存
	 * 
	 * @param in
	 * @return 本条数据的关键字
	 * @throws RecordStoreNotFoundException
	 */
	private String makeItems(String in) throws RecordStoreNotFoundException {

		// Records are stored as "name:key:value". The key lies between the first two colons, and
		// the value is everything after them, so the value may itself contain colons but the key
		// may not.
		int pos1 = in.indexOf(":");
		int pos2 = in.indexOf(":", pos1 + 1);

		// pos1 > 0 also rejects a record that starts with a colon, meaning one with an empty store
		// name.
		if (pos1 > 0 && pos2 > pos1) {
			String key = in.substring(pos1 + 1, pos2);
			String value = in.substring(pos2 + 1, in.length());
			hashtable.put(key, value);
			return key;
		}
		throw new RecordStoreNotFoundException("Error record item:"
				+ in.getClass());
	}

	/**
	 * This instance's cache is cleared and set to null; other instances keep their own.
	 */
	public void close() {
		if (isOpen) {
			try {
				rs.closeRecordStore();
				rs = null;
				isOpen = false;

				if (hashtable != null) {
					hashtable.clear();
				}
				hashtable = null;
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 增加一条数据
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 * @throws RecordStoreException
	 * @throws RecordStoreFullException
	 * @throws RecordStoreNotOpenException
	 */
	public void addRecord(String key, String value)
			throws RecordStoreNotOpenException, RecordStoreFullException,
			RecordStoreException {
		// This always appends a new record, even when the key already exists. setRecord should be
		// used to keep one record per key.
		String item = name + ":" + key + ":" + value;
		rs.addRecord(item.getBytes(), 0, item.getBytes().length);
		hashtable.put(key, value);
	}

	/**
	 * 修改数据.记录存在才更改
	 * 
	 * 如果不存在,追加
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 * @throws RecordStoreException
	 * @throws RecordStoreFullException
	 * @throws InvalidRecordIDException
	 * @throws RecordStoreNotOpenException
	 */
	public void setRecord(String key, String value)
			throws RecordStoreNotOpenException, InvalidRecordIDException,
			RecordStoreFullException, RecordStoreException {

		// The decision rests on the cache, not the store. If the cache has the key but no stored
		// record matches, only the cache changes.
		if (hashtable.containsKey(key)) {
			hashtable.put(key, value);

			// The store is scanned in a linear pass, and only the first record with a matching key
			// is overwritten.
			RecordEnumeration re = rs.enumerateRecords(null, null, true);
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				String data = new String(rs.getRecord(id));
				if (key.equals(getItemKey(data))) {
					String setdata = name + ":" + key + ":"
							+ value;
					byte[] buffer = setdata.getBytes();
					rs.setRecord(id, buffer, 0, buffer.length);
					return;
				}
			}
		} else {
			this.addRecord(key, value);
		}
	}

	public String getRecord(String key) throws RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException {
		try {
			return (String) hashtable.get(key);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * A missing key or a value that is not a number both return defaultValue.
	 */
	public int getRecordAsInt(String key, int defaultValue) {
		int i = 0;
		try {
			String temp = (String) hashtable.get(key);
			if (temp == null) {
				i = defaultValue;
			} else {
				i = Integer.parseInt((String) hashtable.get(key));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			i = defaultValue;
		}
		return i;
	}

	private String getItemKey(String in) throws RecordStoreNotFoundException {
		int pos1 = in.indexOf(":");
		int pos2 = in.indexOf(":", pos1 + 1);

		if (pos1 > 0 && pos2 > pos1) {
			return in.substring(pos1 + 1, pos2);
		}
		throw new RecordStoreNotFoundException("Error record item:"
				+ in.getClass());
	}

	public static void destroy(String uniqueName) {
		try {
			RecordStore.deleteRecordStore(uniqueName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 判断是否为该RMS的记录
	 * 
	 * @param arg0
	 */
	public boolean matches(byte[] arg0) {
		// This tests only the prefix, so a store named "ab" also matches records of a store named
		// "abc".
		return new String(arg0).startsWith(cookieName);
	}

	public void setRecordByte(String key, byte[] data)
			throws RecordStoreNotOpenException, RecordStoreFullException,
			RecordStoreException {

		// Each byte becomes the char of the same value 0-255 and getRecordByte turns it back, so
		// any bytes survive as text inside the "name:key:value" record wherever the default
		// encoding holds those chars (ISO-8859-1, UTF-8).
		char[] c = new char[data.length];
		for (int i = 0; i < data.length; i++) c[i] = (char) (data[i] & 0xff);
		this.setRecord(key, new String(c));
	}

	public byte[] getRecordByte(String key) throws RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException {
		byte[] data = null;
		String temp = this.getRecord(key);
		if (temp != null) {
			data = new byte[temp.length()];
			for (int i = 0; i < data.length; i++) data[i] = (byte) temp.charAt(i);
		}
		return data;
	}

	/**
	 * 增加或修改保存数据
	 * 
	 * @param db
	 * @param key
	 * @param value
	 */
	public static void saveRms(String db, String[] key, String[] value) {
		LQRms r = new LQRms();
		try {
			r.open(db);
			for (int i = 0; i < key.length; i++) {
				r.setRecord(key[i], value[i]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			r.close();
		}
	}

	/**
	 * 得到数据集合
	 * 
	 * @param db
	 *            RMS库的名字
	 * @param key
	 *            数据对象包含关键字
	 * @return
	 */
	public static String[] getRms(String db, String[] key) {
		// Keys that were not found, or were never read because of an error, stay null.
		String[] temp = new String[key.length];

		LQRms r = new LQRms();
		try {
			r.open(db);
			for (int i = 0; i < key.length; i++) {
				temp[i] = r.getRecord(key[i]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			r.close();
		}
		return temp;
	}

	/**
	 * 保存一页数据
	 * 
	 * @param db
	 *            RMS库的名字
	 * @param key
	 *            数据对象包含关键字
	 * @param data
	 */
	public static void saveRmsByte(String db, String key, byte[] data) {
		// Errors are swallowed silently; the store is closed either way.
		LQRms r = new LQRms();
		try {
			r.open(db);
			r.setRecordByte(key, data);
		} catch (RecordStoreNotFoundException ex) {

		} catch (RecordStoreFullException ex) {

		} catch (RecordStoreException ex) {

		} finally {
			r.close();
		}
	}

	/**
	 * 读取一页数据
	 * 
	 * @param db
	 *            RMS库的名字
	 * @param key
	 *            数据对象包含关键字
	 * @return
	 */
	public static byte[] getRmsByte(String db, String key) {
		LQRms r = new LQRms();
		byte[] b = null;

		try {
			r.open(db);
			b = r.getRecordByte(key);
		} catch (RecordStoreNotFoundException ex) {

		} catch (RecordStoreFullException ex) {

		} catch (RecordStoreException ex) {

		} finally {
			r.close();
		}
		return b;
	}
}
