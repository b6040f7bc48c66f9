/*
 * Describes one meter reading record for a room, stored as an ORMLite table row and passed between
 * Android components as a Parcelable. Fields marked @DatabaseField are persisted, with
 * roomIdAddMeterType as the row key; the unmarked ones live only in memory and in the parcel.
 * writeToParcel, the Parcel constructor and readFromParcel all walk the same field order, and
 * CREATOR rebuilds instances through the constructor.
 */
package com.dornemex.re.housekeeper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class RoomEntity extends BaseEntity implements Parcelable{

	private static final long serialVersionUID = -7432380370804247801L;

	@DatabaseField
	public String buildingId = "";
	@DatabaseField
	public String buildingName = "";
	@DatabaseField
	public String unitId = "";
	@DatabaseField
	public String unitName = "";
	@DatabaseField
	public String roomId = "";
	/**
	 * Primary key of the table, so several rows may share roomId but not this value.
	 */
	@DatabaseField(id=true)
	public String roomIdAddMeterType = "";
	@DatabaseField
	public String roomName = "";
	@DatabaseField
	public String thisReading = "";
	public String savedCurReading = "";
	@DatabaseField
	public String lastReading = "";
	@DatabaseField
	public String beforeReadDate = "";

	@DatabaseField
	public String meterType = "";
	@DatabaseField
	public String meterLocType = "";
	@DatabaseField
	public String meterName = "";
	@DatabaseField
	public String isBack = "";
	@DatabaseField
	public String userId = "";
	@DatabaseField
	public String userName = "";
	@DatabaseField
	public String ecId = "";
	@DatabaseField
	public String isSubmitUnit = "";
	@DatabaseField
	public String range = "";
	@DatabaseField
	public String ratio = "";
	@DatabaseField
	public String meterId = "";
	
	@DatabaseField
	public String meterDetailId = "";
	@DatabaseField
	public String meterMark = "";
	@DatabaseField
	public String projectId = "";
	
	@DatabaseField
	public String headId = "";
	@DatabaseField
	public String number = "";
	
	
	/**
	 * No-argument constructor that ORMLite uses to build instances before filling in the columns;
	 * every field keeps its declared default.
	 */
	public RoomEntity() {
		
	}
	/**
	 * Refills an existing instance from a parcel in the same order writeToParcel used. A field
	 * added to writeToParcel must also be added here and in the Parcel constructor at the same
	 * position, or every later value shifts into the wrong field.
	 */
	public void readFromParcel(Parcel in) {
		buildingId = in.readString();
		buildingName = in.readString();
		unitId = in.readString();
		unitName = in.readString();
		roomId = in.readString();
		roomIdAddMeterType = in.readString();
		roomName = in.readString();
		thisReading = in.readString();
		savedCurReading = in.readString();
		lastReading = in.readString();
		beforeReadDate = in.readString();
		
		meterType = in.readString();
		meterLocType = in.readString();
		meterName = in.readString();
		isBack = in.readString();
		userId = in.readString();
		userName = in.readString();
		ecId = in.readString();
		isSubmitUnit = in.readString();
		range = in.readString();
		ratio = in.readString();
		meterId = in.readString();
		
		meterDetailId = in.readString();
		meterMark = in.readString();
		projectId = in.readString();
		headId = in.readString();
		number = in.readString();
		
		// Each boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
		bChecked = in.readByte() != 0;
		bShowed = in.readByte() != 0;
		
		customerID = in.readString();
        etText = in.readString();
        floor = in.readString();
        imageUrl = in.readString();
        qrCodeEncodeNumber = in.readString();
        customerName = in.readString();
        lastTotalValue = in.readString();
		totalValue = in.readString();
		status = in.readString();
		setType = in.readString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(buildingId);
		dest.writeString(buildingName);
		dest.writeString(unitId);
		dest.writeString(unitName);
		dest.writeString(roomId);
		dest.writeString(roomIdAddMeterType);
		dest.writeString(roomName);
		dest.writeString(thisReading);
		dest.writeString(savedCurReading);
		dest.writeString(lastReading);
		dest.writeString(beforeReadDate);
		
		dest.writeString(meterType);
		dest.writeString(meterLocType);
		dest.writeString(meterName);
		dest.writeString(isBack);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(ecId);
		dest.writeString(isSubmitUnit);
		dest.writeString(range);
		dest.writeString(ratio);
		dest.writeString(meterId);
		
		dest.writeString(meterDetailId);
		dest.writeString(meterMark);
		dest.writeString(projectId);
		dest.writeString(headId);
		dest.writeString(number);
		
		dest.writeByte((byte) ( bChecked ? 1 : 0));
		dest.writeByte((byte) ( bShowed ? 1: 0));
		
		dest.writeString(customerID);
        dest.writeString(etText);
        dest.writeString(floor);
        dest.writeString(imageUrl);
        dest.writeString(qrCodeEncodeNumber);
        dest.writeString(customerName);
        dest.writeString(lastTotalValue);
        dest.writeString(totalValue);
        dest.writeString(status);
        dest.writeString(setType);
	}
	
	/**
	 * Zero, since the parcel holds only strings and bytes and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Android uses this to rebuild instances from a parcel; it goes through the Parcel
	 * constructor, not readFromParcel.
	 */
	public static final Parcelable.Creator<RoomEntity> CREATOR = new Parcelable.Creator<RoomEntity>() {
		public RoomEntity createFromParcel(Parcel in) {
			return new RoomEntity(in);
		}
		
		public RoomEntity[] newArray(int size) {
			return new RoomEntity[size];
		}
	};
	public RoomEntity(Parcel in) {
		buildingId = in.readString();
		buildingName = in.readString();
		unitId = in.readString();
		unitName = in.readString();
		roomId = in.readString();
		roomIdAddMeterType = in.readString();
		roomName = in.readString();
		thisReading = in.readString();
		savedCurReading = in.readString();
		lastReading = in.readString();
		beforeReadDate = in.readString();
		
		meterType = in.readString();
		meterLocType = in.readString();
		meterName = in.readString();
		isBack = in.readString();
		userId = in.readString();
		userName = in.readString();
		ecId = in.readString();
		isSubmitUnit = in.readString();
		range = in.readString();
		ratio = in.readString();
		meterId = in.readString();
		
		meterDetailId = in.readString();
		meterMark = in.readString();
		projectId = in.readString();
		headId = in.readString();
		number = in.readString();
		
		bChecked = in.readByte() != 0;
		bShowed = in.readByte() != 0;
		
		customerID = in.readString();
        etText = in.readString();
        floor = in.readString();
        imageUrl = in.readString();
        qrCodeEncodeNumber = in.readString();
        customerName = in.readString();
        lastTotalValue = in.readString();
		totalValue = in.readString();
		status = in.readString();
		setType = in.readString();
	}



	/**
	 * Unlike the other string fields it has no declared default, and it is not a database column.
	 */
	public String etText;

	@DatabaseField
	public String floor = "";

	/**
	 * Not persisted; the two flags survive only through the parcel.
	 */
	public boolean bChecked = false;
	public boolean bShowed = false;

	@DatabaseField
	public String customerID = "";

	@DatabaseField
	public String imageUrl = "";

	@DatabaseField
	public String qrCodeEncodeNumber = "";

	@DatabaseField
	public String customerName = "";

	@DatabaseField
	public String lastTotalValue = "";

	@DatabaseField
	public String totalValue = "";

	/**
	 * status and setType are not database columns and exist only in memory and in the parcel.
	 */
	public String status = "";

	public String setType = "";
}
