/*
 * Plain container for a goods-list response: an integer error code, an error message and a Product
 * object; unlike GoodsInfo it does not implement Serializable.
 */
package com.lorlarix.qmjy.bean.find_equipment;

public class GoodsList {
	private int errcode;
	private String err_info;
	private Product product;
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public String getErr_info() {
		return err_info;
	}
	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}
	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	
}
