package com.v3d.equalcore.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Memory Kpi Part.<br/>
 * Specific parent : {@link KpiPart}.<br/>
 * This class represents a table in database with associated columns.
 * @see KpiPart
 */
@DatabaseTable(tableName = "memory_kpipart")
public class EQMemoryKpiPart extends KpiPart {

	private static final long serialVersionUID = 1L;

	// Columns values
	
	/**
	 * Name of Memory KPI part table.
	 */
	public static final String TABLE_NAME = "memory_kpipart";
	
	/**
	 * Column 'id' name.
	 */
	public static final String FIELD_ID = "memory_part_id";
	
	/**
	 * Integer, so it stays null until ORMLite generates the id on insert.
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private Integer mIdBase;

    /**
     * Column "Used memory" of Memory Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "memory_part_memory_used")
	private Long mMemoryUsed = null;

    /**
     * Column "Total memory" of Memory Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "memory_part_memory_total")
	private Long mMemoryTotal = null;

    /**
     * Column "Used SD memory" of Memory Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "memory_part_sd_memory_used")
	private Long mSdMemoryUsed = null;

    /**
     * Column "Total SD memory" of Memory Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "memory_part_sd_memory_total")
	private Long mSdMemoryTotal = null;

    /**
     * Column "Used RAM" of Memory Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "memory_part_ram_used")
	private Long mRamUsed = null;

    /**
     * Column "Total RAM" of Memory Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "memory_part_ram_total")
	private Long mRamTotal = null;

	@Override
	public int getId() {
		// Auto-unboxing mIdBase throws NullPointerException when the part has not been inserted
		// yet. Call this only on stored parts.
		return mIdBase;
	}

	/**
	 * Get the used Ram
	 * <br/>
	 * Note : 0 if no value has been set
	 * 
	 * @return the used ram
	 */
	public Long getRamUsed() {
		// The 0 literal is promoted to long, so an unset value comes back as 0L, indistinguishable
		// from a measured zero. getProtoRamUsed keeps null.
		return mRamUsed != null ? mRamUsed : 0;
	}

	/**
	 * Set the used Ram.
	 * 
	 * @param pRamUsed the used ram 
	 */
	public void setRamUsed(long pRamUsed) {
		// Primitive parameter: once set, the column cannot be put back to null through this or the
		// other memory setters.
		mRamUsed = pRamUsed;
	}

	/**
	 * Get the total RAM value
	 * 
	 * @return the total ram size
	 */
	public Long getRamTotal() {
		return mRamTotal != null ? mRamTotal : 0;
	}

	/**
	 * Set the total RAM value
	 * 
	 * @param pRamTotal the total RAM size
	 */
	public void setRamTotal(long pRamTotal) {
		mRamTotal = pRamTotal;
	}

	/**
	 * Get the sdcard used memory
	 * <br/>
	 * Note : 0 if no value has been set
	 * 
	 * @return the sdcard used memory
	 */
	public Long getSdMemoryUsed() {
		return mSdMemoryUsed != null ? mSdMemoryUsed : 0;
	}

	/**
	 * Set the sdcard used memory.
	 * 
	 * @param pSdMemoryUsed the used sdcard
	 */
	public void setSdMemoryUsed(long pSdMemoryUsed) {
		mSdMemoryUsed = pSdMemoryUsed;
	}

	/**
	 * Get the total sdcard memory value
	 * 
	 * @return the total sdcard size
	 */
	public Long getSdMemoryTotal() {
		return mSdMemoryTotal != null ? mSdMemoryTotal : 0;
	}

	/**
	 * Set the total sdcard memory value
	 * 
	 * @param pSdMemoryTotal the total memory size
	 */
	public void setSdMemoryTotal(long pSdMemoryTotal) {
		mSdMemoryTotal = pSdMemoryTotal;
	}

	/**
	 * Get the total phone memory used
	 * <br/>
	 * Note : 0 if no value has been set
	 * 
	 * @return the phone memory used
	 */
	public Long getMemoryUsed() {
		return mMemoryUsed != null ? mMemoryUsed : 0;
	}

	/**
	 * Set the used phone memory.
	 * 
	 * @param pMemoryUsed the used memory
	 */
	public void setMemoryUsed(long pMemoryUsed) {
		mMemoryUsed = pMemoryUsed;
	}

	/**
	 * Get the total phone memory value
	 * 
	 * @return the total phone memory size
	 */
	public Long getMemoryTotal() {
		return mMemoryTotal != null ? mMemoryTotal : 0;
	}

	/**
	 * Set the total phone memory value
	 * 
	 * @param pMemoryTotal the total memory size
	 */
	public void setMemoryTotal(long pMemoryTotal) {
		mMemoryTotal = pMemoryTotal;
	}

	/**
	 * Returns the MemoryUsed for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoMemoryUsed() {
		// Raw field, null until setMemoryUsed has been called, unlike getMemoryUsed, which reports
		// 0.
		return mMemoryUsed;
	}

	/**
	 * Returns the MemoryTotal for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoMemoryTotal() {
		return mMemoryTotal;
	}

	/**
	 * Returns the SdMemoryUsed for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoSdMemoryUsed() {
		return mSdMemoryUsed;
	}

	/**
	 * Returns the SdMemoryTotal for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoSdMemoryTotal() {
		return mSdMemoryTotal;
	}

	/**
	 * Returns the RamUsed for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoRamUsed() {
		return mRamUsed;
	}

	/**
	 * Returns the RamTotal for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoRamTotal() {
		return mRamTotal;
	}

	@Override
	public String formatKpi() {
		// The exported line is toString itself, so both change together.
		return toString();
	}
	
	@Override
    public String toString() {
		// Six semicolon-separated values in used-then-total pairs: phone memory, SD memory, RAM.
		// Position carries the meaning, so changing the order shifts every later value.
		return ValueFormatter.format(mMemoryUsed) + ";" + ValueFormatter.format(mMemoryTotal)
				+ ";" + ValueFormatter.format(mSdMemoryUsed) + ";" + ValueFormatter.format(mSdMemoryTotal)
				+ ";" + ValueFormatter.format(mRamUsed) + ";" + ValueFormatter.format(mRamTotal);
    }
}
