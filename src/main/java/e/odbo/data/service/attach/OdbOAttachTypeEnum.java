/*
 * Attachment kinds, each carrying a fixed integer code from 1 to 5.
 */
package e.odbo.data.service.attach;

public enum OdbOAttachTypeEnum {
	USER(1), FILE(2), PIC(3), MUSIC(4), TEXT(5),;

	int code;

	OdbOAttachTypeEnum(int c) {
		this.code = c;
	}

	public int getCode() {
		return code;
	}
}
