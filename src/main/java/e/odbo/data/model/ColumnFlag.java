/*
 * Keeps column properties as bits of one int. Static masks name the bits, and static tests return
 * true only when every bit of a mask is set. PK is 3, so isPK needs bit 0 and the NotNull bit
 * together.
 */
package e.odbo.data.model;

public abstract class ColumnFlag {

	public static int BASE = 0;
	public static int NotNull = 1 << 1;
	public static int AutoGreater = 1 << 2;
	public static int Index = 1 << 3;
	public static int Unique = 1 << 4;

	public static int PK = NotNull | 1;

	
	public static boolean isPK(ColumnFlag num) {
		return (num.flag & PK)==PK;
	}

	public static boolean isNotNull(ColumnFlag num) {
		return (num.flag & NotNull)==NotNull;
	}

	public static boolean isAutoGreater(ColumnFlag num) {
		return (num.flag & AutoGreater)==AutoGreater;
	}

	public static boolean isIndex(ColumnFlag num) {
		return (num.flag & Index)==Index;
	}
	
	/**
	 * Masks the low 8 bits, so a flag counts as base only when none of the defined bits are set.
	 */
	public static boolean isBase(ColumnFlag num) {
		return (num.flag & 0xFF)==BASE;
	}

	public static boolean isUnique(ColumnFlag num) {
		return (num.flag & Unique)==Unique;
	}
	
	public static ColumnFlag build(int base) {
		return new ColumnFlag(base) {
		};
	}
	
	private int flag;
	public ColumnFlag() {
		this.flag = BASE;
	}

	public ColumnFlag(int flag) {
		this.flag = flag;
	}
	
	/**
	 * ORs the given bits into this object and returns it; no method clears bits.
	 */
	public ColumnFlag and(int flag) {
		this.flag = flag|this.flag;
		return this;
	}
	
}
