/*
 * Holds one counter row keyed by a string id, with separate int and long next-id values. The ID,
 * NEXT_ID_INT and NEXT_ID_LONG constants name its columns, and getKey/setKey read and write the
 * same id field as getId/setId, so the key and the id can never differ.
 */
package e.odbo.data.sample.tableid;

import e.odbo.data.bean.BaseBean;

public class TableIdGenerator extends BaseBean<String> {

	public final static String ID = "ID";
	public final static String NEXT_ID_INT = "NEXT_ID_INT";
	public final static String NEXT_ID_LONG = "NEXT_ID_LONG";

	protected String id;
	/**
	 * Both counters start at 1, so a newly built row already holds the first id to hand out.
	 */
	protected Integer nextIdInt = Integer.valueOf(1);
	protected Long nextIdLong = Long.valueOf(1);

	public TableIdGenerator() {
		super();
	}

	public TableIdGenerator(String id) {
		super();
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getNextIdInt() {
		return nextIdInt;
	}

	public void setNextIdInt(Integer nextIdInt) {
		this.nextIdInt = nextIdInt;
	}

	public Long getNextIdLong() {
		return nextIdLong;
	}

	public void setNextIdLong(Long nextIdLong) {
		this.nextIdLong = nextIdLong;
	}

	@Override
	public String getKey() {
		return id;
	}

	public void setKey(String key) {
		this.id = key;
	}

	@Override
	public String toString() {
		return "id=" + id + ",nextIdInt=" + nextIdInt + ",nextIdLong=" + nextIdLong;
	}
}
