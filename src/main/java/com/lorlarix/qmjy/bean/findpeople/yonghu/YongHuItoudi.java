package com.lorlarix.qmjy.bean.findpeople.yonghu;

/**
 * 用户的投递
 */
public class YongHuItoudi {
	private String tdid;
	private String usrid;
	private String jzid;
	private String zhonglei;
	private String zyyzrid;
	private String zhuangtai;
	private String fabu_sj;

	public String getTdid() {
		return tdid;
	}

	public void setTdid(String tdid) {
		this.tdid = tdid;
	}

	public String getUsrid() {
		return usrid;
	}

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getZhonglei() {
		return zhonglei;
	}

	public void setZhonglei(String zhonglei) {
		this.zhonglei = zhonglei;
	}

	public String getZyyzrid() {
		return zyyzrid;
	}

	public void setZyyzrid(String zyyzrid) {
		this.zyyzrid = zyyzrid;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getFabu_sj() {
		return fabu_sj;
	}

	public void setFabu_sj(String fabu_sj) {
		this.fabu_sj = fabu_sj;
	}
}
