package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;
import com.ralnetia.api.base.IEssExtendedObject;

/**
 * Describes one partition definition between a source and a target database. Connection, area and
 * member mappings are set through the setters; nothing is persisted until save or saveEx is
 * called.
 */
public interface IEssPartition extends IEssExtendedObject
{
	/** Type of replicated partition */
	public static final short TYPE_REPLICATED   = 0x1;

	/** Type of linked partition */
	public static final short TYPE_LINKED       = 0x2;

	/** Type of transparent partition */
	public static final short TYPE_TRANSPARENT  = 0x4;

	/** Data direction - source database */
	public static final short DIRECTION_DATA_SOURCE = 0x1;

	/** Data direction - target database */
	public static final short DIRECTION_DATA_TARGET = 0x2;

	/** Data direction - source and target database */
	public static final short DIRECTION_DATA_BOTH   = 0x3;

	/** Metadata direction - source database */
	public static final short DIRECTION_METADATA_SOURCE = 0x1;

	/** Metadata direction - target database */
	public static final short DIRECTION_METADATA_TARGET = 0x2;

	/** Metadata direction - source and target database */
	public static final short DIRECTION_METADATA_BOTH   = 0x3;

	/** Type of alterations to perform - alter the system level */
	public static final int ALTER_TYPE_SYSTEM        = 0x01;

	/** Type of alterations to perform - alter the application level */
	public static final int ALTER_TYPE_APPLICATION   = 0x02;

	/** Type of alterations to perform - alter the database level */
	public static final int ALTER_TYPE_DATABASE      = 0x03;

	/** Type of alterations to perform - alter the user level */
	public static final int ALTER_TYPE_USER          = 0x05;

	/** Value to specify to alter one partition definition */
	public static final int ALTER_SINGLE	= 0x01;

	/** Value to specify to alter all partition definition */
	public static final int ALTER_ALL	= 0x02;


	/*****************************************************************
	 *	Event handling constants					 
	 *****************************************************************/
	public static final short ESS_PARTITION_ALL=(short)0x01;
	/**
	 * ESS_PARTITION_ALL and ESS_PARTITION_NONE are plain selectors, 1 and 2, not bit flags, so
	 * they are never combined with each other.
	 */
	public static final short ESS_PARTITION_NONE=(short)0x02;
	/**
	 * Dimension change flags are single bits and may be OR-ed together. For example, ADD plus
	 * RENAME gives 0x0001 | 0x0010 = 0x0011.
	 */
	public static final int ESS_PARTITION_OTLDIM_ADD=0x0001;
	public static final int ESS_PARTITION_OTLDIM_DELETE=0x0002;
	public static final int ESS_PARTITION_OTLDIM_UPDATE=0x0004;
	public static final int ESS_PARTITION_OTLDIM_MOVE=0x0008;
	public static final int ESS_PARTITION_OTLDIM_RENAME=0x0010;
	public static final int ESS_PARTITION_OTLDIM_MBRCHG=0x0020;
	/**
	 * 0x003F is the OR of the six dimension flags above, 0x01 through 0x20. A new dimension flag
	 * would have to be added to this mask as well.
	 */
	public static final int ESS_PARTITION_OTLDIM_ALL=0x003F;
	/**
	 * Member change flags reuse the same bit values as the dimension flags, so a mask only has
	 * meaning with respect to which of the two groups it is checked against.
	 */
	public static final int ESS_PARTITION_OTLMBR_ADD=0x0001;
	public static final int ESS_PARTITION_OTLMBR_DELETE=0x0002;
	public static final int ESS_PARTITION_OTLMBR_RENAME=0x0004;
	public static final int ESS_PARTITION_OTLMBR_MOVE=0x0008;
	public static final int ESS_PARTITION_OTLMBR_UPDATE=0x0010;
	/**
	 * 0x001F is the OR of the five member flags, 0x01 through 0x10.
	 */
	public static final int ESS_PARTITION_OTLMBR_ALL=0x001F;
	/**
	 * Member attribute flags are also single bits, in a third independent group starting again at
	 * 0x0001.
	 */
	public static final int ESS_PARTITION_OTLMBRATTR_STATUS=0x0001;
	public static final int ESS_PARTITION_OTLMBRATTR_ALIAS=0x0002;
	public static final int ESS_PARTITION_OTLMBRATTR_UCALC=0x0004;
	public static final int ESS_PARTITION_OTLMBRATTR_ATYPE=0x0008;
	public static final int ESS_PARTITION_OTLMBRATTR_CCONVERT=0x0010;
	public static final int ESS_PARTITION_OTLMBRATTR_CRMBRNAME=0x0020;
	public static final int ESS_PARTITION_OTLMBRATTR_UDA=0x0040;
	public static final int ESS_PARTITION_OTLMBRATTR_CALC=0x0080;
	public static final int ESS_PARTITION_OTLMBRATTR_LEVEL=0x0100;
	public static final int ESS_PARTITION_OTLMBRATTR_GENERATION=0x0200;
	public static final int ESS_PARTITION_OTLMBRATTR_ATTRIBUTE=0x0400;
	/**
	 * 0x07FF is the OR of all eleven attribute flags, 0x0001 through 0x0400.
	 */
	public static final int ESS_PARTITION_OTLMBRATTR_ALL=0x07FF;
	/**
	 * Has the same value as ESS_PARTITION_OTLDIM_ALL, 0x003F. It does not include the member or
	 * attribute bits above 0x003F.
	 */
	public static final int ESS_ALLCHG = 0x003F;


	/**
	 *  Defines the local connection information for a partition.
	 *  Defines the source or target information for the partition.
	 *
	 *  @param appName the name of the application
	 *  @param dbName the name of the database
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void setLocalConnection(
		String appName,
		String dbName) throws EssException;

	/**
	 *  Defines the remote connection information for a partition.
	 *  Defines the source or target information for the partition.
	 *
	 *  @param svrName the name of the Ralnetia server
	 *  @param appName the name of the application
	 *  @param dbName the name of the database
	 *  @param user the name of the user
	 *  @param password the user password
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void setRemoteConnection(
	        String svrName,
		String appName,
		String dbName,
		String user,
		String password) throws EssException;

	/**
	 *  Defines the source/target area for the partition.
	 *
	 *  @param sourceArea the source area
	 *  @param targetArea the target area
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void setArea(
		String[] sourceArea,
		String[] targetArea) throws EssException;

	/**
	 *  Defines a member mapping between the source and target area for the partition.
	 *
	 *  @param sourceMember array containing a mapping of dimension members and aliases
	 *  @param targetMember array containing a mapping of dimension members and aliases
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void setMemberMap(
		String[] sourceMember,
		String[] targetMember) throws EssException;

	/**
	 *  Defines a member mapping for certain slices between the source and target area for the partition.
	 *
	 *  @param sourceMember array containing a mapping of dimension members and aliases
	 *  @param targetMember array containing a mapping of dimension members and aliases
	 *  @param dimName     contains the dimension name to which slice mapping is done
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void setSliceMap(
		String[] sourceMember,
		String[] targetMember,
		String dimName) throws EssException;

	/**
	 *  Defines a description for the partition.
	 *
	 *  @param desc string containing text
	 *  @param locale name in IANA format.
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void setDescription(
		String desc,
		String locale) throws EssException;

	/**
	 *  Saves a partition definition.
	 *
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void save() throws EssException;

	/**
	 *  Saves a partition definition.
	 *
	 *  @return status array containing detailed status information
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public String[][] saveEx() throws EssException;

	/**
	 *  Deletes a partition from the source or target database.
	 *
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void delete() throws EssException;

	/**
	 *  Validates a partition definition
	 *
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void validate() throws EssException;

	/**
	 *  Validates a partition definition
	 *
	 *  @return an array containing the invalid partition definitions.
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public EssInvalidPartition[][] validateEx() throws EssException;

	/**
	 *  Propagates application-level partition alterations (and changes to partition
	 *  definitions) to all. Also propagates database-level partition alterations from
	 *  source and target databases to the application.
	 *
	 *  @param type type of operation to perform
	 *  @param appname name of partition affected by changes
	 *  @param dbname name of partition affected by changes
	 *  @param scope description of impact caused by partition changes 
	 *  @throws EssException if a Ralnetia error occurs
	 */
	public void alter(
		int type,
		String appname,
		String dbname,
		int scope) throws EssException;

	/**
	 * Returns all source database members contained in a particular partition area.
	 * This method can be used in a looping mechanism begun with the {@link #getAreaCellCount}
	 * method, which enables the user to control how much data is extracted.
	 *
	 * @return array containing the source database members
	 * @throws EssException if Ralnetia error occurs
	 */
	public String[] getSourceArea() throws EssException;

	/**
	 * Returns all target database members contained within a particular partition
	 * area. This method can be used in a looping mechanism begun with the
	 * {@link #getAreaCellCount} method, which enables the user to control how much
	 * data is extracted.
	 *
	 * @return array containing the target database members
	 * @throws EssException if Ralnetia error occurs
	 */
	public String[] getTargetArea() throws EssException;

	/**
	 * Export by block only. Retrieves the number of blocks within the area.
	 * The count is correspondent to the block numbers the getSourceArea or getTargetArea
	 * method will return.
	 *
	 * @param areaName name of partition area.
	 * @return number of blocks
	 * @throws EssException if Ralnetia error occurs
	 */
	public double getAreaCellCount(String areaName) throws EssException;

	/**
	 *  IEssPartitionInfo interface for the customized data structure for partition information
	 */
	public interface IEssPartitionInfo extends IRalneTiaObject
	{

		/**
		 *  Get the identifier on the operation type of the partition includes replicated,
		 *  linked, and transparent partition.
		 *
		 *  @return an short value indicates the operation type of the partition
		 */
		public short getOperationType();

		/**
		 *  Set the identifier on the operation type of the partition includes replicated,
		 *  linked, and transparent partition.
		 *
		 *  @param operationType an short value indicates the operation type of the partition
		 */
		public void setOperationType(short operationType);

		/**
		 *  Get the data direction.
		 *  Data direction indicates whether the partition is a source, target, or
		 *  both.
		 *
		 *  @return an short value indicates the data direction of the partition
		 */
		public short getDataDirection();

		/**
		 *  Set the data direction.
		 *  Data direction indicates whether the partition is a source, target, or
		 *  both.
		 *
		 *  @param dataDirection an short value indicates the data direction of the partition
		 */
		public void setDataDirection(short dataDirection);

		/**
		 *  Get the metadata direction
		 *
		 *  @return an short value indicates the metadata direction
		 */
		public short getMetaDirection();

		/**
		 * Server, application and database names identify the partition's database. They are kept
		 * as plain accessor pairs.
		 */
		public String getSvrName();
		public void setSvrName(String svrName);

		/**
		 * Application name of the partition's database, paired with the server and database names.
		 */
		public String getAppName();
		public void setAppName(String appName);

		/**
		 * Database name of the partition's database. Together with the server and application
		 * names it identifies where the partition lives.
		 */
		public String getDbName();
		public void setDbName(String dbName);

		/**
		 *  Get the last update time of metadata in the partition
		 *
		 *  @return long value indicates the lastest update time of the metadata
		 */
		public long getLastMetaUpdateTime();
		/**
		 * The time value is held as a long, just as getLastMetaUpdateTime returns it.
		 */
		public void setLastMetaUpdateTime(long metaUpdateTime);

		/**
		 *  Get the last refresh time of the partition
		 *
		 *  @return long value indicates the latest refresh time of the partition
		 */
		public long getLastRefreshTime();
		/**
		 * The time value is held as a long, just as getLastRefreshTime returns it.
		 */
		public void setLastRefreshTime(long refreshTime);

		/**
		 * Whether the partition area may be updated, held as a plain boolean flag.
		 */
		public boolean getAreaUpdatable();
		public void setAreaUpdatable(boolean b);

		/**
		 * Whether incremental refresh is allowed for this partition, held as a plain boolean flag.
		 */
		public boolean getIncrRefreshAllowed();
		public void setIncrRefreshAllowed(boolean b);

		/**
		 *  Get the lastest update time of the data in the remote and local part
		 *  of the partition
		 *
		 *  @return long value indicates the lastest update time of the partition data
		 */
		public long getLastUpdateTime();
		/**
		 * The time value is held as a long, just as getLastUpdateTime returns it.
		 */
		public void setLastUpdateTime(long updateTime);

	}

}
