package com.lorlarix.qmjy.bean.findpeople.juzu;

/** 弹窗列表里的一个角色：名称和签约状态（"1"已签约，"0"未签约，"3"竞演秀） */
public class JuseGroup {
	private String roleName;
	private String isbeSigned;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getIsbeSigned() {
		return isbeSigned;
	}

	public void setIsbeSigned(String isbeSigned) {
		this.isbeSigned = isbeSigned;
	}
}
