/*
 * Holds the parts of one possession order detail: a result, a room, the order itself and its check
 * problems. Each field starts as an empty instance rather than null, and the setters store their
 * argument as given, null included.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

public class PossessionOrderDetailEntity extends BaseEntity {

	private static final long serialVersionUID = -1879447261919352077L;
	
	public ResultEntity resultEntity = new ResultEntity();
	public RoomVo roomVo = new RoomVo();
	public PossessionOrderEntity possessionOrder = new PossessionOrderEntity();
	public ArrayList<CheckProblemDetailEntity> checkProblemList = new ArrayList<CheckProblemDetailEntity>();

	public void setCheckProblemList(
			ArrayList<CheckProblemDetailEntity> checkProblemList) {
		this.checkProblemList = checkProblemList;
	}

	public void setPossessionOrder(PossessionOrderEntity possessionOrder) {
		this.possessionOrder = possessionOrder;
	}

	public void setRoomVo(RoomVo roomVo) {
		this.roomVo = roomVo;
	}

}
