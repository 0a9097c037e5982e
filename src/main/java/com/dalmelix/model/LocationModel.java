/*
 * Mutable holder for a saved place: an id, a remark, address text and coordinates. Latitude and
 * longitude default to 0, so a model built without calling the setters points at 0,0.
 */
package com.dalmelix.model;

/**
 * 保存的位置
 */
public class LocationModel {

	private int id;
	private String remarks;
	private String addr;
	private String addrDetail;
	/**
	 * uid is a String while id is an int; they are separate keys and cannot stand in for each
	 * other.
	 */
	private String uid;
	private double latitude;
	private double longitude;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
