/*
 * Static helpers for hex encoding, file MD5, recursive folder size and deletion, reading files or
 * streams into byte arrays, and collecting cell tower data from TelephonyManager. init picks a
 * tower reader, first from the subscriber id prefix and, when there is no id, from the network
 * type code. mobile, union and cdma each append one CellInfo for the serving cell and one per
 * neighbour to the list passed in. Most methods swallow exceptions and return null, zero or a
 * partly filled result, while inputStreamToByte rethrows through rethrow.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 *
 */
public class UtilTool {
	public static void alert(Context context, String msg) {
	}

	/**
	 * Returns null for a null or empty array, otherwise two lowercase hex digits per byte: {0x0A,
	 * -1} gives "0aff".
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		try {
			if ((src == null) || (src.length <= 0)) {
				return null;
			}
			for (int i = 0; i < src.length; i++) {
				// The mask maps a negative byte into 0..255, so -1 gives "ff" and not the
				// sign-extended "ffffffff".
				int v = src[i] & 0xFF;
				String hv = Integer.toHexString(v);
				if (hv.length() < 2)
					stringBuilder.append(0);
				stringBuilder.append(hv);
			}
		} catch (Exception e) {
		}
		return stringBuilder.toString();
	}

	/**
	 * Uses the base station id as cell id, the network id as area code and the system id as
	 * network code, and each neighbour reuses the serving cell's area and network codes. If any
	 * call fails, for example when the location is not CDMA, adding stops and the error is
	 * ignored, so entries added before the failure stay in the list.
	 */
	public static void cdma(ArrayList<CellInfo> mCellInfo,
			TelephonyManager tm) {
		try {
			CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
			CellInfo ci = new CellInfo();
			ci.setCellId(location.getBaseStationId());
			ci.setLocationAreaCode(location.getNetworkId());
			ci.setMobileNetworkCode(String.valueOf(location.getSystemId()));
			ci.setMobileCountryCode(tm.getNetworkOperator().substring(0, 3));
			ci.setRadioType("cdma");
			mCellInfo.add(ci);
			List<NeighboringCellInfo> list = tm.getNeighboringCellInfo();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				CellInfo nci = new CellInfo();
				nci.setCellId(list.get(i).getCid());
				nci.setLocationAreaCode(location.getNetworkId());
				nci.setMobileNetworkCode(String.valueOf(location.getSystemId()));
				nci.setMobileCountryCode(tm.getNetworkOperator().substring(0, 3));
				nci.setRadioType("cdma");
				mCellInfo.add(nci);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first. The loop passes true for every child, so nested folders are removed
	 * too, and the given folder itself goes only when deleteThisPath is true and it is empty by
	 * then. An empty path does nothing, and an error ends the walk silently.
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (!TextUtils.isEmpty(filePath)) {
			try {
				File file = new File(filePath);
				if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}
				if (deleteThisPath) {
					if (!file.isDirectory()) {
						file.delete();
					} else {
						if (file.listFiles().length == 0) {
							file.delete();
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Feeds the file to MD5 in 1024-byte chunks and returns 32 lowercase hex characters. It
	 * returns null for a path that is not a regular file or on any error.
	 */
	public static String getFileMD5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			return null;
		}
		return bytesToHexString(digest.digest());
	}

	/**
	 * Sums lengths in bytes, recursing into subfolders. A plain file gives 0 because listFiles
	 * returns null for it.
	 */
	public static long getFolderSize(java.io.File file) {
		long size = 0;
		try {
			java.io.File[] fileList = file.listFiles();
			if (fileList != null) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i] != null && fileList[i].isDirectory()) {
						size = size + getFolderSize(fileList[i]);
					} else {
						size = size + fileList[i].length();
					}
				}
			}
		} catch (Exception e) {
		}
		return size;
	}

	/**
	 * Loads the whole file into memory whatever its content, and returns null on an I/O error such
	 * as a missing file.
	 */
	public static byte[] imageToByteArray(String filePathName) {
		try {
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(filePathName));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int offset = 0;
			while ((offset = bis.read(b)) != -1) {
				baos.write(b, 0, offset);
			}
			bis.close();
			return baos.toByteArray();
		} catch (IOException ex) {
		}
		return null;
	}

	/**
	 * Returns an empty list when no branch matches or the telephony calls fail.
	 */
	public static ArrayList<CellInfo> init(Context context) {
		ArrayList<CellInfo> mCellSites = new ArrayList<CellInfo>();
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int type = tm.getNetworkType();
			String imsi = tm.getSubscriberId();
			alert(context, "imsi: " + imsi);
			if (imsi != null && !"".equals(imsi)) {
				alert(context, "imsi");
				// The subscriber id prefix chooses the reader, and each branch also checks the
				// location type so that the cast inside the chosen reader holds.
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {// 中国移动
					if (tm.getCellLocation() instanceof GsmCellLocation) {
						mobile(mCellSites, tm);
					}
				} else if (imsi.startsWith("46001")) {// 中国联通
					if (tm.getCellLocation() instanceof GsmCellLocation) {
						union(mCellSites, tm);
					}
				} else if (imsi.startsWith("46003")) {// 中国电信
					if (tm.getCellLocation() instanceof CdmaCellLocation) {
						cdma(mCellSites, tm);
					}
				}
			} else {
				alert(context, "type");
				// With no subscriber id, the raw network type code chooses the reader, and codes
				// not listed leave the list empty.
				switch (type) {
				case 6:
				case 5:// EVDO_0
				case 4:// CDMA
				case 7:
					cdma(mCellSites, tm);
					break;
				case 2:
				case 1:
					mobile(mCellSites, tm);
					break;
				case 3:
				case 8:
					union(mCellSites, tm);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}
		return mCellSites;
	}

	/**
	 * Reads to end of stream and does not close it, so the caller keeps ownership. Any error,
	 * checked ones included, is rethrown unchanged.
	 */
	public static byte[] inputStreamToByte(InputStream is) {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int ch;
			while ((ch = is.read(buffer, 0, 1024)) != -1) {
				bytestream.write(buffer, 0, ch);
			}
			return bytestream.toByteArray();
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Reads a GSM location and splits the operator string into a country code (characters 0-2) and
	 * a network code (3-4): "12345" gives "123" and "45".
	 */
	public static void mobile(ArrayList<CellInfo> mCellSites,
			TelephonyManager tm) {
		try {
			GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
			CellInfo ci = new CellInfo();
			ci.setCellId(location.getCid());
			ci.setLocationAreaCode(location.getLac());
			ci.setMobileNetworkCode(tm.getNetworkOperator().substring(3, 5));
			ci.setMobileCountryCode(tm.getNetworkOperator().substring(0, 3));
			ci.setRadioType("gsm");
			mCellSites.add(ci);
			List<NeighboringCellInfo> list = tm.getNeighboringCellInfo();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				CellInfo nci = new CellInfo();
				nci.setCellId(list.get(i).getCid());
				nci.setLocationAreaCode(location.getLac());
				nci.setMobileNetworkCode(tm.getNetworkOperator().substring(3, 5));
				nci.setMobileCountryCode(tm.getNetworkOperator().substring(0, 3));
				nci.setRadioType("gsm");
				mCellSites.add(nci);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same as mobile, but the country and network codes are empty strings for the serving cell and
	 * every neighbour.
	 */
	public static void union(ArrayList<CellInfo> mCellSites,
			TelephonyManager tm) {
		try {
			GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
			CellInfo ci = new CellInfo();
			ci.setCellId(location.getCid());
			ci.setLocationAreaCode(location.getLac());
			ci.setMobileNetworkCode("");
			ci.setMobileCountryCode("");
			ci.setRadioType("gsm");
			mCellSites.add(ci);
			List<NeighboringCellInfo> list = tm.getNeighboringCellInfo();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				CellInfo nci = new CellInfo();
				nci.setCellId(list.get(i).getCid());
				nci.setLocationAreaCode(location.getLac());
				nci.setMobileNetworkCode("");
				nci.setMobileCountryCode("");
				nci.setRadioType("gsm");
				mCellSites.add(nci);
			}
		} catch (Exception e) {
		}
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrow(th).
		throw (T) thrown;
	}
}
