/*
 * Plain result holder, not a table. The inspection trio of fields mirrors the maintenance trio,
 * and every field starts null.
 */
package com.dornemex.re.housekeeper.model;

import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity.InspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity;

import java.util.ArrayList;

/**
 * What a scanned equipment code finds in today's local plan: the device itself (inspection or
 * maintenance), the devices of a scanned group, and their inspection or maintenance tasks. Each
 * screen fills only the fields it needs.
 */
public class TodayEquipmentEntity extends BaseEntity {

    /**
     * Fields a screen does not fill stay null rather than empty lists, so readers must null-check
     * before iterating.
     */
    public InspectionEquipmentEntity inspectionTodayEntity;
    public ArrayList<InspectionEquipmentEntity> inspectionEquipmentEntities;
    public ArrayList<InspectionProjectEntity> inspectionTasks;

    public MaintenanceEquipmentEntity maintenanceTodayEntity;
    public ArrayList<MaintenanceEquipmentEntity> maintenanceEquipmentEntities;
    public ArrayList<MaintenanceProjectEntity> mainTasks;
}
