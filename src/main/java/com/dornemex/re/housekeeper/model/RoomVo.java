/*
 * Declares only a fixed serialVersionUID, so its serialized form stays stable while the class has
 * no fields.
 */
package com.dornemex.re.housekeeper.model;

/**
 * The room block ("roomVo") of a possession-order detail response. Nothing reads its fields; it is
 * kept so the detail entity parses as the server sends it.
 */
public class RoomVo extends BaseEntity {

    private static final long serialVersionUID = 3551046016287440327L;
}
