/*
 * Holds one entry for a selection list. MyDialog.getAlertDialogBeanList joins prow_des and
 * secTitle as the row text and colours the row red when spe is true; prow is not read there.
 */
package com.telletro.showvideo.dialog;

/**
 * 选择列表里的一项：排位编号、排位说明、副标题，以及是否为特殊项（特殊项在列表里标红）。
 */
public class ListBean {

	private String prow;
	private String prow_des;
	private String secTitle;
	private boolean spe;

	public String getProw() {
		return prow;
	}

	public void setProw(String prow) {
		this.prow = prow;
	}

	public String getProw_des() {
		return prow_des;
	}

	public void setProw_des(String prow_des) {
		this.prow_des = prow_des;
	}

	public String getSecTitle() {
		return secTitle;
	}

	public void setSecTitle(String secTitle) {
		this.secTitle = secTitle;
	}

	public boolean isSpe() {
		return spe;
	}

	public void setSpe(boolean spe) {
		this.spe = spe;
	}
}
