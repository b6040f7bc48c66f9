/*
 * Creates, upgrades and wipes the app's local SQLite database through ORMLite. Each schema change
 * lives in its own step method: some create tables from entity classes, some add TEXT columns with
 * raw ALTER TABLE statements, and a few drop, clear or rebuild tables. onCreate runs the base
 * table creation and then the steps for levels 3 to 48 in level order, then builds the
 * check-parameter and quality tables and the query indexes. onUpgrade runs every step whose level
 * is above the stored database version, in ascending order, from level 2 to 102. The clear methods
 * and resetDatabase let callers empty groups of tables or delete the whole database file.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.dao.BaseDao;
import app.dao.BuildingDao;
import app.dao.CheckBuildingDao;
import app.dao.CheckFloorDao;
import app.dao.CheckItemDao;
import app.dao.CheckItemQuestionDao;
import app.dao.CheckPartDao;
import app.dao.CheckProblemDetailDao;
import app.dao.CheckProblemNumberDao;
import app.dao.CheckProblemRecordDao;
import app.dao.CheckRoomDao;
import app.dao.CheckRoomModelDao;
import app.dao.CheckUnitDao;
import app.dao.DealPatrolSubmitDao;
import app.dao.DealRoomSubmitDao;
import app.dao.DealRoomSubmitHistoryDao;
import app.dao.InspectEquipmentDao;
import app.dao.InspectEquipmentDao2;
import app.dao.InspectProjectDao;
import app.dao.InspectProjectSubmitDao;
import app.dao.InspectionEquipmentDao;
import app.dao.InspectionEquipmentTypeDao;
import app.dao.InspectionProjectDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.InspectionRecordDao;
import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceEquipmentTypeDao;
import app.dao.MaintenanceProjectDao;
import app.dao.MaintenanceProjectSubmitDao;
import app.dao.MaintenanceRecordDao;
import app.dao.PatrolTaskDao;
import app.dao.PatrolTaskLineDao;
import app.dao.PossessionOrderDao;
import app.dao.QualityTaskDao;
import app.dao.RoomDao;
import app.dao.RoomModelImageDao;
import app.dao.RoomSubmitDao;
import app.startup.StartupHelper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityRecordBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTypeBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckFloorEntity;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckModelImageBaseInfoEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckProblemNumberEntity;
import com.dornemex.re.housekeeper.model.CheckProblemRecordEntity;
import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomImgByBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitHistoryEntity;
import com.dornemex.re.housekeeper.model.DelayInspectionEquipmentListEntity.DelayInspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.DelayInspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.model.InsCheckValuesEntity;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectEquipmentInfoEntity;
import com.dornemex.re.housekeeper.model.InspectEquipmentTypeEntity;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.model.InspectProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.InspectionEquGroupListEntity.InspectionEquGroupEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentInGroupEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity.InspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity.EquHitchTypeEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.InspectionRecordEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentTypeListEntity.MaintenanceEquipmentTypeEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.MaintenanceRecordEntity;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskImageListEntity.PatrolTaskImageEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskImageListEntity.PatrolTaskImageEntity.PonitEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.model.ProjectTypeEntity;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.model.SupplierBuildUnitRelationEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.model.SupplierRelationEntity;
import com.dornemex.re.housekeeper.model.SupplierRoomRelationEntity;
import com.dornemex.re.housekeeper.model.UnitEntity;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;

import java.io.File;
import java.sql.SQLException;

/**
 * One helper instance is shared through the static instance field and owns the ORMLite
 * connectionSource that every step and clear method uses. Step methods open short-lived DAOs only
 * to run raw SQL. The table each statement changes comes from the SQL text, which need not match
 * the DAO's entity type.
 */
public class HousekeeperDbHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The file name handed to SQLiteOpenHelper, and the name resetDatabase passes to
     * Context.deleteDatabase. Both must agree, or reset would delete a different file from the one
     * the helper opens.
     */
    public static final String DATABASE_NAME = "housekeeper";
    /**
     * Must equal the highest level tested in onUpgrade. SQLiteOpenHelper calls onUpgrade only when
     * the stored version is lower than this value, so a new step only runs after this number is
     * raised to match it.
     */
    public static final int DATABASE_VERSION = 102;

    /**
     * Lazily filled by getInstance and replaced by resetDatabase. It is public and static, so any
     * code can read or overwrite the shared helper directly.
     */
    public static HousekeeperDbHelper instance;
    /**
     * Static, so it is shared by every helper instance. Once set, it stays set for the life of the
     * process, including after resetDatabase swaps in a new helper.
     */
    public static boolean pragmaApplied;

    /**
     * Passes the application context from the app class, the fixed name, a null cursor factory and
     * DATABASE_VERSION to OrmLiteSqliteOpenHelper. As with SQLiteOpenHelper, no file is opened
     * here; opening, and any onCreate or onUpgrade, happens on the first database getter call.
     */
    public HousekeeperDbHelper() {
        super(KingdeeApp.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the helper on the first call and returns that same object afterwards. After
     * resetDatabase runs, later calls get the fresh helper that it stored.
     */
    public static HousekeeperDbHelper getInstance() {
        if (instance == null) {
            instance = new HousekeeperDbHelper();
        }
        return instance;
    }

    /**
     * Returns the same constant given to the super constructor, so the name ORMLite reports
     * matches the file SQLiteOpenHelper opens and resetDatabase deletes.
     */
    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Synchronized on the helper, so two threads cannot both run the first-access block. After the
     * flag is set, each call just delegates to the parent, which hands back its cached open
     * database.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // On first access, point SQLite's temp files to a directory inside the app's database folder
        if (!pragmaApplied) {
            try {
                String tempDir = "/data/data/com.dornemex.re.housekeeper/databases/main";
                // mkdir creates only the last directory in the path, so its parent must already
                // exist. It returns false, without throwing, when the directory is already
                // present, and that result is not checked.
                new File(tempDir).mkdir();
                SQLiteDatabase db = super.getReadableDatabase();
                db.execSQL("PRAGMA temp_store_directory = '" + tempDir + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }
            pragmaApplied = true;
            return super.getReadableDatabase();
        } else {
            return super.getReadableDatabase();
        }
    }

    /**
     * Runs only when the database file does not exist yet. Every step receives the helper's
     * inherited connectionSource field. All steps share one try, so the first SQLException ends
     * every later step, including index creation, and is only printed. The steps that only run
     * executeSql declare no checked exception, so they cannot raise that SQLException themselves.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource source) {
        try {
            // onUpgrade never calls this step; it creates the base tables for buildings, units,
            // rooms and inspection and maintenance equipment, projects and types. Later ALTER
            // steps and the indexes all depend on these tables existing.
            createInspectionMaintenanceTables(connectionSource);
            createEquipmentGroupTables(connectionSource);
            createDelayInspectionTables(connectionSource);
            createInspectTables(connectionSource);
            createCheckTables(connectionSource);
            // From here the calls follow the onUpgrade levels 7 to 48 in the same order. The ALTER
            // steps run against tables just built from the current entity classes. If a class
            // already maps a column, SQLite rejects the duplicate ADD COLUMN, and
            // BaseDao.executeSql decides how that surfaces.
            addProblemRoomModelColumns(connectionSource);
            addItemIdColumns(connectionSource);
            addDealRoomCheckColumns(connectionSource);
            createModelImageTable(connectionSource);
            createPossessionOrderTable(connectionSource);
            addCheckItemDefaultColumn(connectionSource);
            addIndexColumns(connectionSource);
            addProblemUrgencyColumns(connectionSource);
            addDealRoomCreateTimeColumns(connectionSource);
            addDealRoomProblemTypeColumns(connectionSource);
            addDealRoomNameColumns(connectionSource);
            // This clears twelve tables with no per-table catch. Any table that cannot be cleared
            // throws SQLException straight to onCreate's catch and stops every step after it.
            clearAndAddBuildingIdColumns(connectionSource);
            addDealRoomBuildingColumns(connectionSource);
            addDealRoomUrlColumns(connectionSource);
            addPossessionOrderRecordColumn(connectionSource);
            addDealRoomModelColumns(connectionSource);
            clearRoomsAndAddPossessionColumns(connectionSource);
            addPossessionDeliveryColumns(connectionSource);
            addBuildingUpdateTimeColumn(connectionSource);
            addProblemResponsibilityNameColumn(connectionSource);
            // This and the next two steps empty the check and supplier tables and reset
            // HousekeeperPrefs time entries. On a new file the tables are already empty. Tables
            // these steps create only later just print a stack trace when cleared, because each
            // clear has its own catch.
            createRoomImgTableAndClear(connectionSource);
            addSupplierColumns(connectionSource);
            createSupplierRelationTables(connectionSource);
            createDealRoomHistoryTable(connectionSource);
            addRoomNameColumns(connectionSource);
            addNumberAndPlanColumns(connectionSource);
            addEquipHitchColumns(connectionSource);
            addEquDelayColumns(connectionSource);
            addSubmitDelayColumns(connectionSource);
            // Clears the ProjectTypeEntity table with no catch of its own. It must follow
            // addEquDelayColumns, which creates that table; otherwise the SQLException would abort
            // the rest of onCreate.
            addMaintenanceTypeColumns(connectionSource);
            createPatrolTables(connectionSource);
            addRoomCustomerIdColumn(connectionSource);
            clearRoomTable(connectionSource);
            addSubareaIdColumns(connectionSource);
            addRoomFloorColumn(connectionSource);
            addBlueToothColumns(connectionSource);
            addEquipmentInfoColumns(connectionSource);
            addInspectEquipmentColumns(connectionSource);
            addPhotographOnlyColumns(connectionSource);
            // The two check-parameter tables are also created at the top of every onUpgrade. The
            // five quality tables match createQualityTables, level 74 in onUpgrade, but are
            // created inline here, so a SQLException from them reaches this method's catch instead
            // of being caught per call.
            TableUtils.createTableIfNotExists(connectionSource, InsCheckParamsEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, InsCheckValuesEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityTypeBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityTaskBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityRecordBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityUploadRectifyBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityUploadTaskBean.class);
            // The DAO only supplies a way to run raw SQL. The three indexes it creates sit on
            // UnitEntity, RoomEntity and BuildingEntity, which must already exist from the first
            // step.
            RoomDao roomDao = new RoomDao();
            createIndexes(roomDao);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds composite indexes whose column order matches the tables' main filters. By SQLite's
     * leftmost-prefix rule, a query on userId and projectId can use idx_room_query, while one
     * filtering only on unitId cannot. IF NOT EXISTS makes repeat calls harmless.
     * migrateUnitEntityTable calls it again because dropping UnitEntity also drops idx_unit_query.
     */
    public final void createIndexes(RoomDao roomDao) {
        // 创建索引
        roomDao.executeSql(
                "CREATE INDEX IF NOT EXISTS idx_unit_query ON UnitEntity(userId, projectId, buildingId, meterType)");
        roomDao.executeSql(
                "CREATE INDEX IF NOT EXISTS idx_room_query ON RoomEntity(userId, projectId, buildingId, unitId, meterType)");
        roomDao.executeSql(
                "CREATE INDEX IF NOT EXISTS idx_building_query ON BuildingEntity(userId, projectId, meterType, meterLocType)");
    }

    /**
     * Creates the twelve base tables that onCreate needs first. The IfNotExists form leaves any
     * existing table and its rows untouched.
     */
    public final void createInspectionMaintenanceTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, InspectionEquipmentEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectionProjectEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectionProjectSubmitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MaintenanceEquipmentEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MaintenanceProjectEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MaintenanceProjectSubmitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, BuildingEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, UnitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, RoomEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, RoomSubmitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectionEquipmentTypeEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MaintenanceEquipmentTypeEntity.class);
    }

    /**
     * Level 3 step: creates the equipment-group and equipment-in-group tables. It only adds tables
     * and changes no existing data.
     */
    public final void createEquipmentGroupTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, InspectionEquGroupEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectionEquipmentInGroupEntity.class);
    }

    /**
     * Level 4 step: creates the delayed-inspection equipment and project tables.
     */
    public final void createDelayInspectionTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, DelayInspectionEquipmentEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, DelayInspectionProjectEntity.class);
    }

    /**
     * Level 5 step: creates seven tables for inspect projects, their submissions, equipment,
     * equipment types, equipment info, and inspection and maintenance records.
     */
    public final void createInspectTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, InspectProjectEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectProjectSubmitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectEquipmentEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectEquipmentTypeEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectEquipmentInfoEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, InspectionRecordEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MaintenanceRecordEntity.class);
    }

    /**
     * Level 6 step: creates fifteen check-module tables, from submissions and batches down to
     * rooms, parts, problems and check items. Later steps at levels 19, 24 and 28 to 30 clear many
     * of these tables again.
     */
    public final void createCheckTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, DealRoomSubmitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckBatchEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckBuildingEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckUnitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckFloorEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckRoomEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckRoomModelEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, RoomModelImageEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckPartEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckProblemDetailEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckProblemRecordEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckProblemNumberEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckItemEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckItemQuestionEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, CheckRoomBaseInfoEntity.class);
    }

    /**
     * Level 38 step: creates the six patrol tables. PatrolFeedbackEntity is dropped and rebuilt
     * later at level 52, which discards any rows stored in it.
     */
    public final void createPatrolTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, DealPatrolSubmitEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, PatrolFeedbackEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, PatrolTaskEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, PatrolTaskLineEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, PatrolTaskImageEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, PonitEntity.class);
    }

    /**
     * Level 2 step, and the only level that onCreate does not repeat. The ALTERs run first. Where
     * a type table does not exist, the ALTER fails inside executeSql and the create call that
     * follows builds the table from its entity class.
     */
    public final void addEquipTypeProcessColumns(ConnectionSource connectionSource) throws SQLException {
        InspectionEquipmentTypeDao inspectionTypeDao = new InspectionEquipmentTypeDao();
        inspectionTypeDao.executeSql(
                "ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN processInfo TEXT");
        MaintenanceEquipmentTypeDao maintenanceTypeDao = new MaintenanceEquipmentTypeDao();
        maintenanceTypeDao.executeSql(
                "ALTER TABLE MaintenanceEquipmentTypeEntity ADD COLUMN processInfo TEXT");
        TableUtils.createTableIfNotExists(connectionSource, InspectionEquipmentTypeEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MaintenanceEquipmentTypeEntity.class);
    }

    /**
     * Level 21 step: adds urlList and number to DealRoomSubmitEntity. Existing rows get NULL in
     * both new columns.
     */
    public final void addDealRoomUrlColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN urlList TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN number TEXT");
    }

    /**
     * Level 22 step: adds possessionOrderRecordId to DealRoomSubmitEntity.
     */
    public final void addPossessionOrderRecordColumn(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN possessionOrderRecordId TEXT");
    }

    /**
     * Level 23 step: adds room-model, book-zip-state and processInfo columns to
     * DealRoomSubmitEntity, and roomModelID to CheckProblemDetailEntity, using a second DAO for
     * the second table.
     */
    public final void addDealRoomModelColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN roomModelID TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN bookZipState TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN processInfo TEXT");
        BaseDao<CheckProblemDetailEntity, String> checkProblemDetailEntityBaseDao = new CheckProblemDetailDao();
        checkProblemDetailEntityBaseDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN roomModelID TEXT");
    }

    /**
     * Level 25 step: adds deliveryStatus to PossessionOrderEntity and a plain TEXT id column to
     * DealRoomSubmitEntity. Both start as NULL for existing rows.
     */
    public final void addPossessionDeliveryColumns(ConnectionSource connectionSource) throws SQLException {
        PossessionOrderDao baseDao = new PossessionOrderDao();
        baseDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN deliveryStatus TEXT");
        BaseDao<DealRoomSubmitEntity, String> baseDao1 = new DealRoomSubmitDao();
        baseDao1.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN id TEXT");
    }

    /**
     * Level 26 step: adds updateTime to CheckBuildingEntity.
     */
    public final void addBuildingUpdateTimeColumn(ConnectionSource connectionSource) throws SQLException {
        CheckBuildingDao buildingDao = new CheckBuildingDao();
        buildingDao.executeSql(
                "ALTER TABLE CheckBuildingEntity ADD COLUMN updateTime TEXT");
    }

    /**
     * Level 27 step: adds responsibilityUnitName to CheckProblemDetailEntity.
     */
    public final void addProblemResponsibilityNameColumn(ConnectionSource connectionSource) throws SQLException {
        BaseDao<CheckProblemDetailEntity, String> problemDao = new CheckProblemDetailDao();
        problemDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN responsibilityUnitName TEXT");
    }

    /**
     * Level 28 step. It wipes base-info and check tables and resets the HousekeeperPrefs time
     * entries first, then creates CheckRoomImgByBuildingEntity. Because the clears run first, that
     * new table's own clear only prints an exception when the table does not exist yet.
     */
    public final void createRoomImgTableAndClear(ConnectionSource connectionSource) throws SQLException {
        clearBaseInfoTables(KingdeeApp.getContext());
        clearAllTables(KingdeeApp.getContext());
        initSharedServices(KingdeeApp.getContext());
        clearRelationSyncTimes(KingdeeApp.getContext());
        TableUtils.createTableIfNotExists(connectionSource, CheckRoomImgByBuildingEntity.class);
    }

    /**
     * Level 29 step. It repeats the same wipe and reset, then adds supplier and
     * responsibility-unit columns to DealRoomSubmitEntity, responsibilityUnitID to
     * CheckProblemDetailEntity and downloadType to CheckBuildingEntity, and creates the two
     * supplier tables. Each ALTER uses a new DAO.
     */
    public final void addSupplierColumns(ConnectionSource connectionSource) throws SQLException {
        clearBaseInfoTables(KingdeeApp.getContext());
        clearAllTables(KingdeeApp.getContext());
        initSharedServices(KingdeeApp.getContext());
        clearRelationSyncTimes(KingdeeApp.getContext());
        new DealRoomSubmitDao().executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN supplierID TEXT");
        new DealRoomSubmitDao().executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN responsibilityUnitID TEXT");
        new DealRoomSubmitDao().executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN supplierName TEXT");
        new DealRoomSubmitDao().executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN responsibilityUnitName TEXT");
        new CheckProblemDetailDao().executeSql("ALTER TABLE CheckProblemDetailEntity ADD COLUMN responsibilityUnitID TEXT");
        new CheckBuildingDao().executeSql("ALTER TABLE CheckBuildingEntity ADD COLUMN downloadType TEXT");
        TableUtils.createTableIfNotExists(connectionSource, SupplierRelationEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, SupplierEntity.class);
    }

    /**
     * Level 30 step. It repeats the wipe and reset once more, then creates the two supplier
     * relation tables. Upgrading from below 28 therefore empties the same tables three times in a
     * row.
     */
    public final void createSupplierRelationTables(ConnectionSource connectionSource) throws SQLException {
        clearBaseInfoTables(KingdeeApp.getContext());
        clearAllTables(KingdeeApp.getContext());
        initSharedServices(KingdeeApp.getContext());
        clearRelationSyncTimes(KingdeeApp.getContext());
        TableUtils.createTableIfNotExists(connectionSource, SupplierBuildUnitRelationEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, SupplierRoomRelationEntity.class);
    }

    /**
     * Level 31 step: creates DealRoomSubmitHistoryEntity. Level 32 then adds roomName to it.
     */
    public final void createDealRoomHistoryTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, DealRoomSubmitHistoryEntity.class);
    }

    /**
     * Level 32 step: adds roomName both to DealRoomSubmitEntity and to its history table.
     */
    public final void addRoomNameColumns(ConnectionSource connectionSource) throws SQLException {
        new DealRoomSubmitDao().executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN roomName TEXT");
        new DealRoomSubmitHistoryDao().executeSql("ALTER TABLE DealRoomSubmitHistoryEntity ADD COLUMN roomName TEXT");
    }

    /**
     * Level 33 step. It adds number to RoomEntity and RoomSubmitEntity, photo flags to both
     * equipment-type tables, and planDateTime and endDate to inspection projects and their
     * submissions. That is eight ALTERs across six tables.
     */
    public final void addNumberAndPlanColumns(ConnectionSource connectionSource) throws SQLException {
        new RoomDao().executeSql("ALTER TABLE RoomEntity ADD COLUMN number TEXT");
        new RoomSubmitDao().executeSql("ALTER TABLE RoomSubmitEntity ADD COLUMN number TEXT");
        new InspectionEquipmentTypeDao().executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN insIsPhoto TEXT");
        new MaintenanceEquipmentTypeDao().executeSql("ALTER TABLE MaintenanceEquipmentTypeEntity ADD COLUMN maiIsPhoto TEXT");
        new InspectionProjectDao().executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN planDateTime TEXT");
        new InspectionProjectSubmitDao().executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN planDateTime TEXT");
        new InspectionProjectDao().executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN endDate TEXT");
        new InspectionProjectSubmitDao().executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN endDate TEXT");
    }

    /**
     * Level 24 step. It empties the room, floor and unit check tables before adding isPos, so no
     * stored row is left with a NULL isPos. It then adds six image and meter-number columns to
     * PossessionOrderEntity. A failing clearTable throws and skips the ALTERs.
     */
    public final void clearRoomsAndAddPossessionColumns(ConnectionSource connectionSource) throws SQLException {
        TableUtils.clearTable(connectionSource, CheckRoomEntity.class);
        TableUtils.clearTable(connectionSource, CheckFloorEntity.class);
        TableUtils.clearTable(connectionSource, CheckUnitEntity.class);
        // 添加新字段
        CheckRoomDao baseDao = new CheckRoomDao();
        baseDao.executeSql(
                "ALTER TABLE CheckRoomEntity ADD COLUMN isPos TEXT");
        CheckFloorDao floorDao = new CheckFloorDao();
        floorDao.executeSql(
                "ALTER TABLE CheckFloorEntity ADD COLUMN isPos TEXT");
        CheckUnitDao unitDao = new CheckUnitDao();
        unitDao.executeSql(
                "ALTER TABLE CheckUnitEntity ADD COLUMN isPos TEXT");
        PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        possessionOrderDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN imgUrl TEXT");
        possessionOrderDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN imgPathList TEXT");
        possessionOrderDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN keyNumber TEXT");
        possessionOrderDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN waterNumber TEXT");
        possessionOrderDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN electricNumber TEXT");
        possessionOrderDao.executeSql(
                "ALTER TABLE PossessionOrderEntity ADD COLUMN gasNumber TEXT");
    }

    /**
     * Level 11 step: creates PossessionOrderEntity. Levels 19, 22, 24 and 25 add columns to this
     * table, so it must exist before those steps run.
     */
    public final void createPossessionOrderTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, PossessionOrderEntity.class);
    }

    /**
     * Synchronized, so two resets cannot interleave. Context.deleteDatabase removes the file by
     * DATABASE_NAME, and the new helper stored in instance opens lazily. The next database access
     * finds no file and runs onCreate. Callers holding the previous helper still reference the old
     * object.
     */
    public synchronized void resetDatabase(Context context) {
        // 删除数据库
        context.deleteDatabase(DATABASE_NAME);
        // 重新创建实例
        instance = new HousekeeperDbHelper();
    }

    /**
     * Resets four HousekeeperPrefs time entries, one per call, for supplier list, room part list,
     * room part project and room model image. The context is passed straight through.
     */
    public void initSharedServices(Context context) {
        HousekeeperPrefs.clearSupplierListTime(context);
        HousekeeperPrefs.clearRoomPartListTime(context);
        HousekeeperPrefs.clearRoomPartProjectTime(context);
        HousekeeperPrefs.clearRoomModelImgTime(context);
    }

    /**
     * Resets the two HousekeeperPrefs time entries for supplier relations and problems by
     * building.
     */
    public void clearRelationSyncTimes(Context context) {
        HousekeeperPrefs.clearSupplierRelationTime(context);
        HousekeeperPrefs.clearProblemByBuildingTime(context);
    }

    /**
     * Deletes all rows, but not the table definitions, from fourteen check, supplier-relation,
     * possession and room-image tables. Each clear has its own try, so a table that is absent or
     * fails to clear prints a stack trace and the rest are still emptied. The context argument is
     * not read.
     */
    public void clearAllTables(Context context) {
        try {
            TableUtils.clearTable(connectionSource, CheckBatchEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckBuildingEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, SupplierBuildUnitRelationEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, SupplierRoomRelationEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckUnitEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckFloorEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckRoomEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckProblemDetailEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckProblemRecordEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckProblemNumberEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckRoomModelEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, RoomModelImageEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, PossessionOrderEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckRoomImgByBuildingEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all rows from the five base-info tables: room base info, suppliers, parts, check
     * items and item questions. As in clearAllTables, each table is cleared in its own try.
     */
    public void clearBaseInfoTables(Context context) {
        try {
            TableUtils.clearTable(connectionSource, CheckRoomBaseInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, SupplierEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckPartEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckItemEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.clearTable(connectionSource, CheckItemQuestionEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties only DealRoomSubmitEntity. Errors are printed, not thrown.
     */
    public void clearDealRoomSubmitTable(Context context) {
        try {
            TableUtils.clearTable(connectionSource, DealRoomSubmitEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Level 39 step: adds customerID to RoomEntity. The next level, 40, then empties RoomEntity.
     */
    public final void addRoomCustomerIdColumn(ConnectionSource connectionSource) throws SQLException {
        RoomDao dao = new RoomDao();
        dao.executeSql(
                "ALTER TABLE RoomEntity ADD COLUMN customerID TEXT");
    }

    /**
     * Level 40 step: deletes every row of RoomEntity but keeps the table. Any SQLException
     * propagates and ends the remaining levels of the same upgrade or create.
     */
    public final void clearRoomTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.clearTable(connectionSource, RoomEntity.class);
    }

    /**
     * Level 43 step, which also covers a database stored at 42 because no level-42 step exists:
     * adds floor to RoomEntity.
     */
    public final void addRoomFloorColumn(ConnectionSource connectionSource) throws SQLException {
        BaseDao<RoomEntity, Long> baseDao = new RoomDao();
        baseDao.executeSql(
                "ALTER TABLE RoomEntity ADD COLUMN floor TEXT");
    }

    /**
     * Level 44 step. It adds Bluetooth flag, address, status and useTime columns to
     * DealPatrolSubmitEntity, Bluetooth columns to PatrolTaskEntity, and useTime and hasBlueTooth
     * to PatrolTaskLineEntity. That is eight ALTERs through three DAOs.
     */
    public final void addBlueToothColumns(ConnectionSource connectionSource) throws SQLException {
        DealPatrolSubmitDao feedDao = new DealPatrolSubmitDao();
        feedDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN isBlueTooth TEXT");
        feedDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN blueToothAddress TEXT");
        feedDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN status TEXT");
        feedDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN useTime TEXT");
        BaseDao<PatrolTaskEntity, String> taskDao = new PatrolTaskDao();
        taskDao.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN isBlueTooth TEXT");
        taskDao.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN blueToothAddress TEXT");
        BaseDao<PatrolTaskLineEntity, String> lineDao = new PatrolTaskLineDao();
        lineDao.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN useTime TEXT");
        lineDao.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN hasBlueTooth TEXT");
    }


    /**
     * Level 19 step. It empties twelve check and possession tables, then adds buildingId to ten of
     * them; CheckBatchEntity and CheckBuildingEntity are emptied but gain no column. The clears
     * have no catch, so a table that cannot be cleared throws before any ALTER runs.
     */
    public final void clearAndAddBuildingIdColumns(ConnectionSource connectionSource) throws SQLException {
        TableUtils.clearTable(connectionSource, CheckBatchEntity.class);
        TableUtils.clearTable(connectionSource, CheckBuildingEntity.class);
        TableUtils.clearTable(connectionSource, CheckUnitEntity.class);
        TableUtils.clearTable(connectionSource, CheckFloorEntity.class);
        TableUtils.clearTable(connectionSource, CheckRoomEntity.class);
        TableUtils.clearTable(connectionSource, CheckProblemDetailEntity.class);
        TableUtils.clearTable(connectionSource, CheckProblemNumberEntity.class);
        TableUtils.clearTable(connectionSource, CheckProblemRecordEntity.class);
        TableUtils.clearTable(connectionSource, CheckRoomModelEntity.class);
        TableUtils.clearTable(connectionSource, RoomModelImageEntity.class);
        TableUtils.clearTable(connectionSource, CheckPartEntity.class);
        TableUtils.clearTable(connectionSource, PossessionOrderEntity.class);
        PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        possessionOrderDao.executeSql("ALTER TABLE PossessionOrderEntity ADD COLUMN buildingId TEXT");
        BaseDao<CheckPartEntity, Long> checkPartDao = new CheckPartDao();
        checkPartDao.executeSql("ALTER TABLE CheckPartEntity ADD COLUMN buildingId TEXT");
        BaseDao<CheckProblemDetailEntity, String> problemDetailDao = new CheckProblemDetailDao();
        problemDetailDao.executeSql("ALTER TABLE CheckProblemDetailEntity ADD COLUMN buildingId TEXT");
        CheckProblemNumberDao problemNumberDao = new CheckProblemNumberDao();
        problemNumberDao.executeSql("ALTER TABLE CheckProblemNumberEntity ADD COLUMN buildingId TEXT");
        CheckProblemRecordDao problemRecordDao = new CheckProblemRecordDao();
        problemRecordDao.executeSql("ALTER TABLE CheckProblemRecordEntity ADD COLUMN buildingId TEXT");
        CheckRoomDao roomDao = new CheckRoomDao();
        roomDao.executeSql("ALTER TABLE CheckRoomEntity ADD COLUMN buildingId TEXT");
        CheckRoomModelDao roomModelDao = new CheckRoomModelDao();
        roomModelDao.executeSql("ALTER TABLE CheckRoomModelEntity ADD COLUMN buildingId TEXT");
        CheckUnitDao unitDao = new CheckUnitDao();
        unitDao.executeSql("ALTER TABLE CheckUnitEntity ADD COLUMN buildingId TEXT");
        RoomModelImageDao roomModelImageDao = new RoomModelImageDao();
        roomModelImageDao.executeSql("ALTER TABLE RoomModelImageEntity ADD COLUMN buildingId TEXT");
        CheckFloorDao floorDao = new CheckFloorDao();
        floorDao.executeSql("ALTER TABLE CheckFloorEntity ADD COLUMN buildingId TEXT");
    }

    /**
     * Level 20 step: adds checkBuildingId and buildingId to DealRoomSubmitEntity.
     */
    public final void addDealRoomBuildingColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> dealRoomDao = new DealRoomSubmitDao();
        dealRoomDao.executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN checkBuildingId TEXT");
        dealRoomDao.executeSql("ALTER TABLE DealRoomSubmitEntity ADD COLUMN buildingId TEXT");
    }

    /**
     * Level 45 step: adds eight equipment-detail columns to InspectEquipmentInfoEntity through
     * InspectEquipmentDao2. Level 46 adds the same eight plus four more to InspectEquipmentEntity.
     */
    public final void addEquipmentInfoColumns(ConnectionSource connectionSource) throws SQLException {
        InspectEquipmentDao2 inspectEquipmentInfoDao = new InspectEquipmentDao2();
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN pID TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN isLockStr TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN typeStr TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN maiUnit TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN customer TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN factoryTime TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN purDate TEXT");
        inspectEquipmentInfoDao.executeSql("ALTER TABLE InspectEquipmentInfoEntity ADD COLUMN installDate TEXT");
    }

    /**
     * Level 16 step: adds problem-type and child JSON list columns to DealRoomSubmitEntity, and
     * part and image IDs to CheckProblemDetailEntity.
     */
    public final void addDealRoomProblemTypeColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN checkProblemType TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN childJsonList TEXT");

        BaseDao<CheckProblemDetailEntity, String> checkProblemDetailEntityBaseDao = new CheckProblemDetailDao();
        checkProblemDetailEntityBaseDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN checkRoomPartID TEXT");
        checkProblemDetailEntityBaseDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN roomModelImageID TEXT");

    }

    /**
     * Level 18 step. Because no level-17 step exists, a database stored at 16 or 17 runs it. It
     * adds checkProblemType to problems, eight descriptive columns including _id to
     * DealRoomSubmitEntity, two model-name columns to CheckPartEntity and roomModelName to
     * RoomModelImageEntity.
     */
    public final void addDealRoomNameColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<CheckProblemDetailEntity, String> problemDao = new CheckProblemDetailDao();
        problemDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN checkProblemType TEXT");

        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN checkItemDescriptionName TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN creator TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN checkDate TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN remade TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN _id TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN roomModelImageID TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN roomModelImageName TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN roomModelName TEXT");
        BaseDao<CheckPartEntity, Long> partDao = new CheckPartDao();
        partDao.executeSql("ALTER TABLE CheckPartEntity ADD COLUMN roomModelName TEXT");
        partDao.executeSql("ALTER TABLE CheckPartEntity ADD COLUMN roomModelImageName TEXT");
        RoomModelImageDao imageDao = new RoomModelImageDao();
        imageDao.executeSql("ALTER TABLE RoomModelImageEntity ADD COLUMN roomModelName TEXT");

    }

    /**
     * Builds the ALTER used by addIndexColumns, for example "ALTER TABLE CheckFloorEntity ADD
     * COLUMN _index long" for CheckFloorEntity. Under SQLite's type-affinity rules the declared
     * type long gives the column NUMERIC affinity. The name is concatenated as is, so only
     * table-name constants should be passed.
     */
    public final String indexColumnSql(String tableName) {
        return "ALTER TABLE " + tableName + " ADD COLUMN _index long";
    }

    /**
     * Level 13 step: adds the _index column to five tables: floors, problem details, model images,
     * problem records and problem numbers. Each table gets its own DAO.
     */
    public final void addIndexColumns(ConnectionSource connectionSource) throws SQLException {
        CheckFloorDao floorDao = new CheckFloorDao();
        floorDao.executeSql(indexColumnSql("CheckFloorEntity"));

        BaseDao<CheckProblemDetailEntity, String> problemDetailDao = new CheckProblemDetailDao();
        problemDetailDao.executeSql(indexColumnSql("CheckProblemDetailEntity"));

        RoomModelImageDao modelImageDao = new RoomModelImageDao();
        modelImageDao.executeSql(indexColumnSql("RoomModelImageEntity"));

        CheckProblemRecordDao problemRecordDao = new CheckProblemRecordDao();
        problemRecordDao.executeSql(indexColumnSql("CheckProblemRecordEntity"));

        CheckProblemNumberDao problemNumberDao = new CheckProblemNumberDao();
        problemNumberDao.executeSql(indexColumnSql("CheckProblemNumberEntity"));
    }

    /**
     * Level 12 step: adds isDefault to CheckItemEntity.
     */
    public final void addCheckItemDefaultColumn(ConnectionSource connectionSource) throws SQLException {
        CheckItemDao baseDao = new CheckItemDao();
        baseDao.executeSql(
                "ALTER TABLE CheckItemEntity ADD COLUMN isDefault TEXT");
    }

    /**
     * Level 14 step: adds urgency and createTime to CheckProblemDetailEntity.
     */
    public final void addProblemUrgencyColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<CheckProblemDetailEntity, String> baseDao = new CheckProblemDetailDao();
        baseDao.executeSql("ALTER TABLE CheckProblemDetailEntity ADD COLUMN urgency TEXT");
        baseDao.executeSql("ALTER TABLE CheckProblemDetailEntity ADD COLUMN createTime TEXT");
    }

    /**
     * Level 15 step: adds createTime and keyNumber to DealRoomSubmitEntity.
     */
    public final void addDealRoomCreateTimeColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN createTime TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN keyNumber TEXT");
    }

    /**
     * Level 9 step: adds part name, item name and status columns to DealRoomSubmitEntity.
     */
    public final void addDealRoomCheckColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<DealRoomSubmitEntity, String> baseDao = new DealRoomSubmitDao();
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN checkRoomPartName TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN checkItemName TEXT");
        baseDao.executeSql(
                "ALTER TABLE DealRoomSubmitEntity ADD COLUMN status TEXT");
    }

    /**
     * Level 10 step: creates CheckModelImageBaseInfoEntity.
     */
    public final void createModelImageTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, CheckModelImageBaseInfoEntity.class);
    }

    /**
     * Level 8 step: adds a TEXT _id column to CheckItemEntity and CheckItemQuestionEntity.
     */
    public final void addItemIdColumns(ConnectionSource connectionSource) throws SQLException {
        CheckItemDao itemDao = new CheckItemDao();
        itemDao.executeSql("ALTER TABLE CheckItemEntity ADD COLUMN _id TEXT");

        CheckItemQuestionDao questionDao = new CheckItemQuestionDao();
        questionDao.executeSql("ALTER TABLE CheckItemQuestionEntity ADD COLUMN _id TEXT");
    }

    /**
     * Level 7 step: adds roomModelName and roomModelImageName to CheckProblemDetailEntity.
     */
    public final void addProblemRoomModelColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<CheckProblemDetailEntity, String> baseDao = new CheckProblemDetailDao();
        baseDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN roomModelName TEXT");
        baseDao.executeSql(
                "ALTER TABLE CheckProblemDetailEntity ADD COLUMN roomModelImageName TEXT");
    }

    /**
     * Level 41 step: adds equSubareaID to both the inspection and the maintenance equipment
     * tables.
     */
    public final void addSubareaIdColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<InspectionEquipmentEntity, Long> inspectionEqu = new InspectionEquipmentDao();
        inspectionEqu.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN equSubareaID TEXT");
        MaintenanceEquipmentDao maintenanceEqu = new MaintenanceEquipmentDao();
        maintenanceEqu.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN equSubareaID TEXT");
    }

    /**
     * Level 46 step: adds twelve TEXT columns to InspectEquipmentEntity. The first eight match the
     * columns level 45 gave InspectEquipmentInfoEntity; the last four hold employee names, subarea
     * name and specification.
     */
    public final void addInspectEquipmentColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<InspectEquipmentEntity, Long> inspectEquDao = new InspectEquipmentDao();
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN pID TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN isLockStr TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN typeStr TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN maiUnit TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN customer TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN factoryTime TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN purDate TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN installDate TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN insEmpName TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN maiEmpName TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN equSubareaName TEXT");
        inspectEquDao.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN specification TEXT");
    }

    /**
     * Level 48 step, which also covers a database stored at 47: adds the photograph-only flags to
     * the two equipment-type tables. It is the last step onCreate runs.
     */
    public final void addPhotographOnlyColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<InspectionEquipmentTypeEntity, Long> baseDao = new InspectionEquipmentTypeDao();
        baseDao.executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN insIsPhotographOnly TEXT");
        MaintenanceEquipmentTypeDao baseDao1 = new MaintenanceEquipmentTypeDao();
        baseDao1.executeSql("ALTER TABLE MaintenanceEquipmentTypeEntity ADD COLUMN maiIsPhotographOnly TEXT");
    }

    /**
     * Level 49 step, and the first one onCreate does not run. It adds performDate to maintenance
     * projects and their submissions. Like every later step it takes no arguments and declares no
     * checked exception.
     */
    public final void addMaintenancePerformDateColumns() {
        MaintenanceProjectSubmitDao baseDao = new MaintenanceProjectSubmitDao();
        baseDao.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN performDate TEXT");
        MaintenanceProjectDao baseDaos = new MaintenanceProjectDao();
        baseDaos.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN performDate TEXT");
    }

    /**
     * Level 50 step: adds scanSucImgPath to maintenance and inspection projects and to their
     * submission tables, four tables in all.
     */
    public final void addScanImgPathColumns() {
        MaintenanceProjectSubmitDao baseDao = new MaintenanceProjectSubmitDao();
        baseDao.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN scanSucImgPath TEXT");
        MaintenanceProjectDao baseDaos = new MaintenanceProjectDao();
        baseDaos.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN scanSucImgPath TEXT");
        BaseDao<InspectionProjectEntity, Long> baseDaol = new InspectionProjectDao();
        baseDaol.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN scanSucImgPath TEXT");
        InspectionProjectSubmitDao baseDaoss = new InspectionProjectSubmitDao();
        baseDaoss.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN scanSucImgPath TEXT");
    }

    /**
     * Level 52 step, which also covers 51. It adds three columns to PatrolTaskLineEntity and
     * devicePicUrls to InspectEquipmentEntity through the line DAO. It then drops and recreates
     * PatrolFeedbackEntity, which discards all its rows. dropTable's true argument makes ORMLite
     * ignore drop errors.
     */
    public final void updatePatrolLineAndFeedback() {
        BaseDao<PatrolTaskLineEntity, String> baseDao1 = new PatrolTaskLineDao();
        baseDao1.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN isPictureUpload TEXT");
        baseDao1.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN limitTime TEXT");
        baseDao1.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN isUploadedFeedback TEXT");
        baseDao1.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN devicePicUrls TEXT");
        try {
            // The drop must come first because createTable, unlike createTableIfNotExists, fails
            // when the table exists. The local catch means a failure here does not stop later
            // upgrade levels.
            TableUtils.dropTable(connectionSource, PatrolFeedbackEntity.class, true);
            TableUtils.createTable(connectionSource, PatrolFeedbackEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Level 54 step: adds meterLocType to BuildingEntity, RoomEntity and RoomSubmitEntity using
     * the building DAO. Level 56 then rebuilds BuildingEntity from its entity class.
     */
    public final void addMeterLocTypeColumns() {
        BaseDao<BuildingEntity, Long> baseDao = new BuildingDao();
        baseDao.executeSql("ALTER TABLE BuildingEntity ADD COLUMN meterLocType TEXT");
        baseDao.executeSql("ALTER TABLE RoomEntity ADD COLUMN meterLocType TEXT");
        baseDao.executeSql("ALTER TABLE RoomSubmitEntity ADD COLUMN meterLocType TEXT");
    }

    /**
     * Level 70 step: adds endDate and daySpan to both patrol task tables, and a submit-together
     * flag to InspectionEquipmentTypeEntity, all through the line DAO.
     */
    public final void addPatrolDateSpanColumns() {
        BaseDao<PatrolTaskLineEntity, String> baseDao1 = new PatrolTaskLineDao();
        baseDao1.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN endDate TEXT");
        baseDao1.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN daySpan TEXT");
        baseDao1.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN endDate TEXT");
        baseDao1.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN daySpan TEXT");
        baseDao1.executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN isSubmitEquInsPlanEntryTogether TEXT");
    }

    /**
     * Level 35 step. It adds type name and delay-date columns to inspection equipment, projects
     * and types, and creates ProjectTypeEntity in the middle of the ALTERs. Level 37 clears that
     * table, so this step must run before it.
     */
    public final void addEquDelayColumns(ConnectionSource connectionSource) throws SQLException {
        BaseDao<InspectionEquipmentTypeEntity, Long> baseDao1 = new InspectionEquipmentTypeDao();
        baseDao1.executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN equTypeName TEXT");
        BaseDao<InspectionEquipmentEntity, Long> baseDao3 = new InspectionEquipmentDao();
        baseDao3.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN delayDate TEXT");
        BaseDao<InspectionProjectEntity, Long> baseDao4 = new InspectionProjectDao();
        baseDao4.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN delayDate TEXT");
        BaseDao<InspectionProjectEntity, Long> baseDao5 = new InspectionProjectDao();
        baseDao5.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN performDate TEXT");
        BaseDao<InspectionEquipmentEntity, Long> baseDao6 = new InspectionEquipmentDao();
        baseDao6.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN equTypeName TEXT");
        TableUtils.createTableIfNotExists(connectionSource, ProjectTypeEntity.class);
        BaseDao<InspectionEquipmentEntity, Long> baseDao7 = new InspectionEquipmentDao();
        baseDao7.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN planDelayDate TEXT");
        BaseDao<InspectionProjectEntity, Long> baseDao8 = new InspectionProjectDao();
        baseDao8.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN planDelayDate TEXT");
    }

    /**
     * Level 75 step: adds canPreMai to MaintenanceProjectEntity.
     */
    public final void addCanPreMaiColumn() {
        MaintenanceProjectDao baseDaos = new MaintenanceProjectDao();
        baseDaos.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN canPreMai TEXT");
    }

    /**
     * Level 69 step: runs one ALTER adding isSubmitEquInsPlanEntryTogether to the table named in
     * the SQL, using an InspectionRecordDao.
     */
    public final void addEquInsPlanEntryColumn() {
        BaseDao<InspectionRecordEntity, Long> baseDao4 = new InspectionRecordDao();
        baseDao4.executeSql("ALTER TABLE InspectionEquipmentTypeListEntity ADD COLUMN isSubmitEquInsPlanEntryTogether TEXT");
    }

    /**
     * Level 73 step: adds installAddress and devicesCode to InspectionProjectEntity, then calls
     * StartupHelper.init(). That call runs only during an upgrade that passes level 73, never from
     * onCreate.
     */
    public final void addInstallAddressColumns() {
        BaseDao<InspectionProjectEntity, Long> baseDao4 = new InspectionProjectDao();
        baseDao4.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN installAddress TEXT");
        baseDao4.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN devicesCode TEXT");

        StartupHelper.init();
    }

    /**
     * Level 34 step. It adds hitch-type name and ID columns to inspect, inspection and maintenance
     * projects and to their submission tables, twelve ALTERs each on a new DAO. It then creates
     * the EquHitchTypeEntity table.
     */
    public final void addEquipHitchColumns(ConnectionSource connectionSource) throws SQLException {
        InspectProjectDao totalBaseDao1 = new InspectProjectDao();
        totalBaseDao1.executeSql("ALTER TABLE InspectProjectEntity ADD COLUMN equipHitchTypeName TEXT");
        InspectProjectSubmitDao totalBaseDao2 = new InspectProjectSubmitDao();
        totalBaseDao2.executeSql("ALTER TABLE InspectProjectSubmitEntity ADD COLUMN equipHitchTypeName TEXT");
        InspectProjectDao totalBaseDao3 = new InspectProjectDao();
        totalBaseDao3.executeSql("ALTER TABLE InspectProjectEntity ADD COLUMN equipHitchTypeID TEXT");
        InspectProjectSubmitDao totalBaseDao4 = new InspectProjectSubmitDao();
        totalBaseDao4.executeSql("ALTER TABLE InspectProjectSubmitEntity ADD COLUMN equipHitchTypeID TEXT");
        BaseDao<InspectionProjectEntity, Long> totalBaseDao7 = new InspectionProjectDao();
        totalBaseDao7.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN equipHitchTypeName TEXT");
        InspectionProjectSubmitDao totalBaseDao8 = new InspectionProjectSubmitDao();
        totalBaseDao8.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN equipHitchTypeName TEXT");
        BaseDao<InspectionProjectEntity, Long> totalBaseDao11 = new InspectionProjectDao();
        totalBaseDao11.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN equipHitchTypeID TEXT");
        InspectionProjectSubmitDao totalBaseDao12 = new InspectionProjectSubmitDao();
        totalBaseDao12.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN equipHitchTypeID TEXT");
        MaintenanceProjectDao totalBaseDao9 = new MaintenanceProjectDao();
        totalBaseDao9.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN equipHitchTypeName TEXT");
        MaintenanceProjectSubmitDao totalBaseDao10 = new MaintenanceProjectSubmitDao();
        totalBaseDao10.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN equipHitchTypeName TEXT");
        BaseDao<InspectionProjectEntity, Long> totalBaseDao5 = new InspectionProjectDao();
        totalBaseDao5.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN equipHitchTypeID TEXT");
        MaintenanceProjectSubmitDao totalBaseDao6 = new MaintenanceProjectSubmitDao();
        totalBaseDao6.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN equipHitchTypeID TEXT");
        TableUtils.createTableIfNotExists(connectionSource, EquHitchTypeEntity.class);
    }

    /**
     * Level 36 step: adds delayDate, performDate and planDelayDate to
     * InspectionProjectSubmitEntity.
     */
    public final void addSubmitDelayColumns(ConnectionSource connectionSource) throws SQLException {
        InspectionProjectSubmitDao baseDao4 = new InspectionProjectSubmitDao();
        baseDao4.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN delayDate TEXT");
        InspectionProjectSubmitDao baseDao5 = new InspectionProjectSubmitDao();
        baseDao5.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN performDate TEXT");
        InspectionProjectSubmitDao baseDao7 = new InspectionProjectSubmitDao();
        baseDao7.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN planDelayDate TEXT");

    }

    /**
     * Level 37 step. It adds type, delay, number and planDateTime columns to maintenance
     * equipment, types, projects and submissions, and empties ProjectTypeEntity between the
     * ALTERs. That clear throws if the table is absent, which would skip the rest of this step and
     * all later levels.
     */
    public final void addMaintenanceTypeColumns(ConnectionSource connectionSource) throws SQLException {
        MaintenanceEquipmentDao baseDao1 = new MaintenanceEquipmentDao();
        baseDao1.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN equTypeName TEXT");
        MaintenanceEquipmentTypeDao baseDao2 = new MaintenanceEquipmentTypeDao();
        baseDao2.executeSql("ALTER TABLE MaintenanceEquipmentTypeEntity ADD COLUMN typeID TEXT");
        MaintenanceEquipmentTypeDao baseDaos = new MaintenanceEquipmentTypeDao();
        baseDaos.executeSql("ALTER TABLE MaintenanceEquipmentTypeEntity ADD COLUMN typeName TEXT");
        TableUtils.clearTable(connectionSource, ProjectTypeEntity.class);
        MaintenanceProjectDao baseDaossw = new MaintenanceProjectDao();
        baseDaossw.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN planDelayDate TEXT");
        MaintenanceEquipmentDao baseDaosss = new MaintenanceEquipmentDao();
        baseDaosss.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN planDelayDate TEXT");
        MaintenanceProjectSubmitDao baseDaossssw = new MaintenanceProjectSubmitDao();
        baseDaossssw.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN planDelayDate TEXT");
        MaintenanceEquipmentDao baseDaom = new MaintenanceEquipmentDao();
        baseDaom.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN equNumber TEXT");

        MaintenanceProjectSubmitDao baseDaom1 = new MaintenanceProjectSubmitDao();
        baseDaom1.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN planDateTime TEXT");
        MaintenanceProjectDao baseDaom2 = new MaintenanceProjectDao();
        baseDaom2.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN planDateTime TEXT");
    }

    /**
     * Level 55 step: adds normal and abnormal photo flags to InspectionEquipmentTypeEntity, and
     * cycle to inspection projects, maintenance projects and maintenance equipment.
     */
    public final void addCycleAndPhotoColumns() {
        BaseDao<InspectionEquipmentTypeEntity, Long> baseDao6 = new InspectionEquipmentTypeDao();
        baseDao6.executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN insNormalIsPhoto TEXT");
        baseDao6.executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN insAbNormalIsPhoto TEXT");
        baseDao6.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN cycle TEXT");
        baseDao6.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN cycle TEXT");
        baseDao6.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN cycle TEXT");
    }

    /**
     * Level 56 step: drops BuildingEntity and recreates it from its entity class, so every
     * building row is lost. Any index on the table goes with it; createIndexes rebuilds
     * idx_building_query when level 102 runs.
     */
    public final void recreateBuildingTable() {
        try {
            TableUtils.dropTable(connectionSource, BuildingEntity.class, true);
            TableUtils.createTable(connectionSource, BuildingEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Level 57 step: adds submitStatus to DealPatrolSubmitEntity.
     */
    public final void addPatrolSubmitStatusColumn() {
        DealPatrolSubmitDao baseDao = new DealPatrolSubmitDao();
        baseDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN submitStatus TEXT");
    }

    /**
     * Level 58 step: adds planEndDay to InspectionEquipmentEntity and workTimeRange to
     * MaintenanceProjectEntity.
     */
    public final void addPlanEndDayColumns() {
        BaseDao<InspectionEquipmentEntity, Long> baseDao33 = new InspectionEquipmentDao();
        baseDao33.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN planEndDay TEXT");
        baseDao33.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN workTimeRange TEXT");
    }

    /**
     * Level 60 step, which also covers 59: adds planEndDay to InspectionProjectEntity.
     */
    public final void addInspectionPlanEndDayColumn() {
        BaseDao<InspectionEquipmentEntity, Long> baseDao4 = new InspectionEquipmentDao();
        baseDao4.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN planEndDay TEXT");
    }

    /**
     * Level 61 step: adds imgList to PatrolTaskEntity and four plan and photo columns to
     * DealPatrolSubmitEntity.
     */
    public final void addPatrolImageColumns() {
        BaseDao<PatrolTaskEntity, String> baseDao1 = new PatrolTaskDao();
        baseDao1.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN imgList TEXT");
        baseDao1.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN idAddPlanDate TEXT");
        baseDao1.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN isNeedPatrolPhoto TEXT");
        baseDao1.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN patrolImgList TEXT");
        baseDao1.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN planDate TEXT");
    }

    /**
     * Level 91 step: adds uploadPic to InspectionProjectEntity.
     */
    public final void addUploadPicColumn() {
        BaseDao<InspectionEquipmentEntity, Long> baseDao33 = new InspectionEquipmentDao();
        baseDao33.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN uploadPic TEXT");
    }

    /**
     * Level 62 step: adds pointName and lineName to DealPatrolSubmitEntity.
     */
    public final void addPatrolNameColumns() {
        BaseDao<PatrolTaskLineEntity, String> baseDao2 = new PatrolTaskLineDao();
        baseDao2.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN pointName TEXT");
        baseDao2.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN lineName TEXT");
    }

    /**
     * Level 63 step: adds handlerName and handlerID to inspection and maintenance projects and
     * their submission tables, eight ALTERs on one DAO.
     */
    public final void addHandlerColumns() {
        BaseDao<InspectionProjectEntity, Long> baseDao4 = new InspectionProjectDao();
        baseDao4.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN handlerName TEXT");
        baseDao4.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN handlerID TEXT");
        baseDao4.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN handlerName TEXT");
        baseDao4.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN handlerID TEXT");
        baseDao4.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN handlerName TEXT");
        baseDao4.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN handlerID TEXT");
        baseDao4.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN handlerName TEXT");
        baseDao4.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN handlerID TEXT");
    }

    /**
     * Level 68 step: adds handler columns to InspectProjectEntity, and only handlerID to
     * InspectProjectSubmitEntity.
     */
    public final void addInspectProjectHandlerColumns() {
        BaseDao<InspectionRecordEntity, Long> baseDao4 = new InspectionRecordDao();
        baseDao4.executeSql("ALTER TABLE InspectProjectEntity ADD COLUMN handlerName TEXT");
        baseDao4.executeSql("ALTER TABLE InspectProjectEntity ADD COLUMN handlerID TEXT");
        baseDao4.executeSql("ALTER TABLE InspectProjectSubmitEntity ADD COLUMN handlerID TEXT");
    }

    /**
     * Level 64 step: adds signInOrder to PatrolTaskLineEntity.
     */
    public final void addSignInOrderColumn() {
        BaseDao<PatrolTaskLineEntity, String> baseDao2 = new PatrolTaskLineDao();
        baseDao2.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN signInOrder TEXT");
    }

    /**
     * Level 95 step: adds signMethod to the inspection and maintenance equipment tables.
     */
    public final void addSignMethodColumns() {
        BaseDao<RoomEntity, Long> baseDao33 = new RoomDao();
        baseDao33.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN signMethod TEXT");
        baseDao33.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN signMethod TEXT");
    }

    /**
     * Level 100 step: adds signType to the inspection and maintenance submission tables.
     */
    public final void addSignTypeColumns() {
        BaseDao<RoomEntity, Long> baseDao33 = new RoomDao();
        baseDao33.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN signType TEXT");
        baseDao33.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN signType TEXT");
    }

    /**
     * Level 67 step: adds thumbnail and full-size URL columns to the inspection and maintenance
     * record tables, and thumbUrls to InspectProjectEntity.
     */
    public final void addRecordThumbUrlColumns() {
        BaseDao<InspectionRecordEntity, Long> baseDao33 = new InspectionRecordDao();
        baseDao33.executeSql("ALTER TABLE InspectionRecordEntity ADD COLUMN thumbUrls TEXT");
        baseDao33.executeSql("ALTER TABLE InspectionRecordEntity ADD COLUMN bigUrls TEXT");
        baseDao33.executeSql("ALTER TABLE MaintenanceRecordEntity ADD COLUMN afterThumbUrls TEXT");
        baseDao33.executeSql("ALTER TABLE MaintenanceRecordEntity ADD COLUMN afterBigUrls TEXT");
        baseDao33.executeSql("ALTER TABLE InspectProjectEntity ADD COLUMN thumbUrls TEXT");

    }

    /**
     * Level 66 step: adds photoCount with INTEGER type, one of the few non-TEXT columns added
     * here.
     */
    public final void addPatrolPhotoCountColumn() {
        BaseDao<PatrolTaskEntity, String> baseDao = new PatrolTaskDao();
        baseDao.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN photoCount INTEGER");
    }

    /**
     * Level 82 step: adds startTime and endTime to PatrolTaskLineEntity.
     */
    public final void addPatrolTimeColumns() {
        BaseDao<PatrolTaskLineEntity, String> baseDao = new PatrolTaskLineDao();
        baseDao.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN startTime TEXT");
        baseDao.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN endTime TEXT");
    }

    /**
     * Level 65 step: adds isSafeEqu to inspection projects, submissions, equipment and equipment
     * types.
     */
    public final void addSafeEquFlagColumns() {
        BaseDao<InspectionProjectEntity, Long> baseDao1 = new InspectionProjectDao();
        baseDao1.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN isSafeEqu TEXT");
        baseDao1.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN isSafeEqu TEXT");
        baseDao1.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN isSafeEqu TEXT");
        baseDao1.executeSql("ALTER TABLE InspectionEquipmentTypeEntity ADD COLUMN isSafeEqu TEXT");
    }

    /**
     * Level 83 step: adds startDate to both patrol task tables.
     */
    public final void addPatrolStartDateColumns() {
        BaseDao<PatrolTaskLineEntity, String> baseDao1 = new PatrolTaskLineDao();
        baseDao1.executeSql("ALTER TABLE PatrolTaskLineEntity ADD COLUMN startDate TEXT");
        baseDao1.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN startDate TEXT");
    }

    /**
     * Level 77 step: adds the standard image URL and image count columns to QualityTaskBean.
     */
    public final void addQualityStandardColumns() {
        BaseDao<QualityTaskBean, String> baseDao2 = new QualityTaskDao();
        baseDao2.executeSql("ALTER TABLE QualityTaskBean ADD COLUMN standardImageUrl TEXT");
        baseDao2.executeSql("ALTER TABLE QualityTaskBean ADD COLUMN checkStandardImgCount TEXT");
    }

    /**
     * Level 78 step: adds checkPlace to the two quality upload tables.
     */
    public final void addQualityCheckPlaceColumns() {
        BaseDao<QualityTaskBean, String> baseDao2 = new QualityTaskDao();
        baseDao2.executeSql("ALTER TABLE QualityUploadTaskBean ADD COLUMN checkPlace TEXT");
        baseDao2.executeSql("ALTER TABLE QualityUploadRectifyBean ADD COLUMN checkPlace TEXT");
    }

    /**
     * Level 79 step: adds uploadPhotoCount to QualityTaskBean, and location room and type columns
     * to both quality upload tables.
     */
    public final void addQualityLocationColumns() {
        BaseDao<QualityTaskBean, String> baseDao2 = new QualityTaskDao();
        baseDao2.executeSql("ALTER TABLE QualityTaskBean ADD COLUMN uploadPhotoCount TEXT");
        baseDao2.executeSql("ALTER TABLE QualityUploadTaskBean ADD COLUMN checkLocationRoomID TEXT");
        baseDao2.executeSql("ALTER TABLE QualityUploadTaskBean ADD COLUMN checkLocationType TEXT");
        baseDao2.executeSql("ALTER TABLE QualityUploadRectifyBean ADD COLUMN checkLocationRoomID TEXT");
        baseDao2.executeSql("ALTER TABLE QualityUploadRectifyBean ADD COLUMN checkLocationType TEXT");
    }

    /**
     * Level 90 step: adds patrolRequire to PatrolTaskEntity.
     */
    public final void addPatrolRequireColumn() {
        BaseDao<PatrolTaskEntity, String> baseDao2 = new PatrolTaskDao();
        baseDao2.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN patrolRequire TEXT");
    }

    /**
     * Level 74 step: creates the five quality tables, leaving any that already exist. The local
     * catch means a failure is printed and upgrading continues with level 75.
     */
    public final void createQualityTables() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, QualityTypeBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityTaskBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityRecordBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityUploadRectifyBean.class);
            TableUtils.createTableIfNotExists(connectionSource, QualityUploadTaskBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Level 53 step: adds delayMaiDay to maintenance projects and their submissions.
     */
    public final void addDelayMaiDayColumns() {
        MaintenanceProjectDao maiProjectDao = new MaintenanceProjectDao();
        maiProjectDao.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN delayMaiDay TEXT");
        MaintenanceProjectSubmitDao maiProjectSubmitDao = new MaintenanceProjectSubmitDao();
        maiProjectSubmitDao.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN delayMaiDay TEXT");
    }

    /**
     * Level 72 step: adds actualMaiEmpName to MaintenanceRecordEntity.
     */
    public final void addMaiEmpNameColumn() {
        MaintenanceRecordDao maiRecordDao = new MaintenanceRecordDao();
        maiRecordDao.executeSql("ALTER TABLE MaintenanceRecordEntity ADD COLUMN actualMaiEmpName TEXT");
    }

    /**
     * Level 80 step: adds maintenance contract status, start and end columns to
     * InspectEquipmentEntity.
     */
    public final void addMaiContractColumns() {
        BaseDao<InspectEquipmentEntity, Long> inspectionEqu = new InspectEquipmentDao();
        inspectionEqu.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN maiContractStatus TEXT");
        inspectionEqu.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN maiContractStartTime TEXT");
        inspectionEqu.executeSql("ALTER TABLE InspectEquipmentEntity ADD COLUMN maiContractEndTime TEXT");
    }

    /**
     * Level 97 step: adds pointSvg to the inspection and maintenance submission tables.
     */
    public final void addPointSvgColumns() {
        BaseDao<RoomEntity, Long> baseDaos = new RoomDao();
        baseDaos.executeSql("ALTER TABLE InspectionProjectSubmitEntity ADD COLUMN pointSvg TEXT");
        baseDaos.executeSql("ALTER TABLE MaintenanceProjectSubmitEntity ADD COLUMN pointSvg TEXT");

    }

    /**
     * Level 81 step: adds optionalValue to t_ins_check_params. Every upgrade creates the
     * check-parameter table first, before any level runs.
     */
    public final void addCheckParamOptionalValueColumn() {
        BaseDao<InspectEquipmentEntity, Long> inspectCheckParamsEntity = new InspectEquipmentDao();
        inspectCheckParamsEntity.executeSql("ALTER TABLE t_ins_check_params ADD COLUMN optionalValue TEXT");

    }

    /**
     * Level 86 step: adds isNeededValue with INTEGER type to t_ins_check_params.
     */
    public final void addCheckParamNeededColumn() {
        BaseDao<InspectEquipmentEntity, Long> inspectCheckParamsEntity = new InspectEquipmentDao();
        inspectCheckParamsEntity.executeSql("ALTER TABLE t_ins_check_params ADD COLUMN isNeededValue INTEGER");

    }

    /**
     * Level 87 step: adds abnormalOptionalValue to t_ins_check_params.
     */
    public final void addAbnormalOptionalColumn() {
        BaseDao<InspectEquipmentEntity, Long> inspectCheckParamsEntity = new InspectEquipmentDao();
        inspectCheckParamsEntity.executeSql("ALTER TABLE t_ins_check_params ADD COLUMN abnormalOptionalValue TEXT");

    }

    /**
     * Level 88 step: adds endDateTime to InspectionProjectEntity.
     */
    public final void addEndDateTimeColumn() {
        BaseDao<InspectionEquipmentEntity, Long> inspectEntity = new InspectionEquipmentDao();
        inspectEntity.executeSql("ALTER TABLE InspectionProjectEntity ADD COLUMN endDateTime TEXT");

    }

    /**
     * Level 89 step: adds imageUrl to RoomEntity.
     */
    public final void addRoomImageUrlColumn() {
        BaseDao<RoomEntity, Long> inspectEntity = new RoomDao();
        inspectEntity.executeSql("ALTER TABLE RoomEntity ADD COLUMN imageUrl TEXT");
    }

    /**
     * Level 98 step: adds pid to the inspection and maintenance equipment tables.
     */
    public final void addPidColumns() {
        BaseDao<RoomEntity, Long> baseDaos = new RoomDao();
        baseDaos.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN pid TEXT");
        baseDaos.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN pid TEXT");
    }

    /**
     * Level 99 step: adds pointSvg and the sign-range flag and range columns to both the
     * inspection and maintenance equipment tables, six ALTERs.
     */
    public final void addSignRangeColumns() {
        BaseDao<RoomEntity, Long> baseDaos = new RoomDao();
        baseDaos.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN pointSvg TEXT");
        baseDaos.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN isSignRangeLimit TEXT");
        baseDaos.executeSql("ALTER TABLE InspectionEquipmentEntity ADD COLUMN signRange TEXT");
        baseDaos.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN pointSvg TEXT");
        baseDaos.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN isSignRangeLimit TEXT");
        baseDaos.executeSql("ALTER TABLE MaintenanceEquipmentEntity ADD COLUMN signRange TEXT");
    }

    /**
     * Level 92 step: adds signTimeLimit to PatrolTaskEntity.
     */
    public final void addPatrolSignTimeLimitColumn() {
        BaseDao<PatrolTaskEntity, String> baseDao = new PatrolTaskDao();
        baseDao.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN signTimeLimit TEXT");
    }

    /**
     * Level 93 step: adds imagePath to RoomSubmitEntity.
     */
    public final void addRoomSubmitImagePathColumn() {
        RoomSubmitDao baseDao = new RoomSubmitDao();
        baseDao.executeSql("ALTER TABLE RoomSubmitEntity ADD COLUMN imagePath TEXT");
    }

    /**
     * Level 94 step: adds qrCodeEncodeNumber to RoomEntity.
     */
    public final void addRoomQrCodeColumn() {
        BaseDao<RoomEntity, Long> baseDao = new RoomDao();
        baseDao.executeSql("ALTER TABLE RoomEntity ADD COLUMN qrCodeEncodeNumber TEXT");
    }

    /**
     * Level 96 step: adds customerName, lastTotalValue and totalValue to RoomEntity.
     */
    public final void addRoomTotalColumns() {
        BaseDao<RoomEntity, Long> baseDao = new RoomDao();
        baseDao.executeSql("ALTER TABLE RoomEntity ADD COLUMN customerName TEXT");
        baseDao.executeSql("ALTER TABLE RoomEntity ADD COLUMN lastTotalValue TEXT");
        baseDao.executeSql("ALTER TABLE RoomEntity ADD COLUMN totalValue TEXT");
    }

    /**
     * Level 101 step: adds earlyMaiDay to MaintenanceProjectEntity.
     */
    public final void addEarlyMaiDayColumn() {
        BaseDao<RoomEntity, Long> baseDao = new RoomDao();
        baseDao.executeSql("ALTER TABLE MaintenanceProjectEntity ADD COLUMN earlyMaiDay TEXT");
    }

    /**
     * Level 102 step. It rebuilds UnitEntity by copy, drop and rename, and on any failure replaces
     * it with an empty table. Either way it ends by calling createIndexes, because dropping the
     * old table also dropped idx_unit_query.
     */
    public final void migrateUnitEntityTable() {
        // The DAO only runs raw SQL here. Every statement names the unit tables.
        RoomDao roomDao = new RoomDao();
        // The copy keeps only rows whose unitId and meterType are both non-null and non-empty; all
        // other rows are left behind and lost when the old table is dropped. Each kept row also
        // gets unitIdAddMeterType. For example, unitId U1 with meterType 2 becomes U1_2, while
        // unitId itself stays U1.
        try {
            // 使用新实体类创建表
            TableUtils.createTable(connectionSource, UnitEntity2.class);

            // 复制数据，为unitId添加meterType后缀，同时保留原始unitId
            roomDao.executeSql(
                    "INSERT INTO UnitEntity_new (buildingId, buildingName, unitId, unitIdAddMeterType, unitName, userId, userName, ecId, projectId, meterType) " +
                            "SELECT buildingId, buildingName, unitId, unitId || '_' || meterType, unitName, userId, userName, ecId, projectId, meterType " +
                            "FROM UnitEntity " +
                            "WHERE unitId IS NOT NULL AND unitId != '' AND meterType IS NOT NULL AND meterType != ''");

            // 删除旧表，重命名新表
            roomDao.executeSql("DROP TABLE UnitEntity");
            // The rename runs after the old table is dropped, so UnitEntity is briefly absent. If
            // either statement fails, the catch below still leaves a UnitEntity table behind.
            roomDao.executeSql("ALTER TABLE UnitEntity_new RENAME TO UnitEntity");
        } catch (Exception e) {
            // Any failure in creating, copying, dropping or renaming lands here, including
            // unchecked exceptions, because the catch is for Exception.
            e.printStackTrace();
            // 如果出错，清理并重新创建
            try {
                // Removes both tables, whichever of them still exists, and creates an empty
                // UnitEntity from its entity class. On this path no unit rows survive.
                roomDao.executeSql("DROP TABLE IF EXISTS UnitEntity_new");
                roomDao.executeSql("DROP TABLE IF EXISTS UnitEntity");
                TableUtils.createTable(connectionSource, UnitEntity.class);
            } catch (SQLException e1) {
                // If even the fallback fails, the error is only printed, and createIndexes still
                // runs against whatever tables exist.
                e1.printStackTrace();
            }
        }

        // 创建索引
        createIndexes(roomDao);
    }

    /**
     * current is the version stored in the file before this upgrade. Each block runs when current
     * is below its level, so all pending steps run in ascending order. For example, current 98
     * runs the steps for 99, 100, 101 and 102. SQLiteOpenHelper stores the new version once this
     * returns, so a step that failed is not retried on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int current, int target) {
        // One try covers every level. A SQLException from any step skips all later levels of this
        // upgrade and is only printed.
        try {
            // No numbered level creates these two tables, so they are created here on every
            // upgrade; createTableIfNotExists leaves a table that already exists alone.
            TableUtils.createTableIfNotExists(connectionSource, InsCheckParamsEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, InsCheckValuesEntity.class);
            // Strict less-than means a database stored at 1 runs every level below. A database
            // already at 2 skips this block and starts at level 3.
            if (current < 2) {
                addEquipTypeProcessColumns(connectionSource);
            }
            if (current < 3) {
                createEquipmentGroupTables(connectionSource);
            }
            if (current < 4) {
                createDelayInspectionTables(connectionSource);
            }
            if (current < 5) {
                createInspectTables(connectionSource);
            }
            if (current < 6) {
                createCheckTables(connectionSource);
            }
            if (current < 7) {
                addProblemRoomModelColumns(connectionSource);
            }
            if (current < 8) {
                addItemIdColumns(connectionSource);
            }
            if (current < 9) {
                addDealRoomCheckColumns(connectionSource);
            }
            if (current < 10) {
                createModelImageTable(connectionSource);
            }
            if (current < 11) {
                createPossessionOrderTable(connectionSource);
            }
            if (current < 12) {
                addCheckItemDefaultColumn(connectionSource);
            }
            if (current < 13) {
                addIndexColumns(connectionSource);
            }
            if (current < 14) {
                addProblemUrgencyColumns(connectionSource);
            }
            if (current < 15) {
                addDealRoomCreateTimeColumns(connectionSource);
            }
            if (current < 16) {
                addDealRoomProblemTypeColumns(connectionSource);
            }
            // No level-17 step exists, so this test covers a database stored at 16 or 17. New
            // levels should still use the next unused number.
            if (current < 18) {
                addDealRoomNameColumns(connectionSource);
            }
            // The first level that deletes rows: check and possession data stored before 19 is
            // emptied here.
            if (current < 19) {
                clearAndAddBuildingIdColumns(connectionSource);
            }
            if (current < 20) {
                addDealRoomBuildingColumns(connectionSource);
            }
            if (current < 21) {
                addDealRoomUrlColumns(connectionSource);
            }
            if (current < 22) {
                addPossessionOrderRecordColumn(connectionSource);
            }
            if (current < 23) {
                addDealRoomModelColumns(connectionSource);
            }
            if (current < 24) {
                clearRoomsAndAddPossessionColumns(connectionSource);
            }
            if (current < 25) {
                addPossessionDeliveryColumns(connectionSource);
            }
            if (current < 26) {
                addBuildingUpdateTimeColumn(connectionSource);
            }
            if (current < 27) {
                addProblemResponsibilityNameColumn(connectionSource);
            }
            // Levels 28, 29 and 30 each wipe the check and supplier tables and reset the sync time
            // entries before changing the schema.
            if (current < 28) {
                createRoomImgTableAndClear(connectionSource);
            }
            if (current < 29) {
                addSupplierColumns(connectionSource);
            }
            if (current < 30) {
                createSupplierRelationTables(connectionSource);
            }
            if (current < 31) {
                createDealRoomHistoryTable(connectionSource);
            }
            if (current < 32) {
                addRoomNameColumns(connectionSource);
            }
            if (current < 33) {
                addNumberAndPlanColumns(connectionSource);
            }
            if (current < 34) {
                addEquipHitchColumns(connectionSource);
            }
            if (current < 35) {
                addEquDelayColumns(connectionSource);
            }
            if (current < 36) {
                addSubmitDelayColumns(connectionSource);
            }
            if (current < 37) {
                addMaintenanceTypeColumns(connectionSource);
            }
            if (current < 38) {
                createPatrolTables(connectionSource);
            }
            if (current < 39) {
                addRoomCustomerIdColumn(connectionSource);
            }
            // Empties RoomEntity right after level 39 added customerID to it.
            if (current < 40) {
                clearRoomTable(connectionSource);
            }
            if (current < 41) {
                addSubareaIdColumns(connectionSource);
            }
            // No level-42 step exists, so a database stored at 41 or 42 runs this one.
            if (current < 43) {
                addRoomFloorColumn(connectionSource);
            }
            if (current < 44) {
                addBlueToothColumns(connectionSource);
            }
            if (current < 45) {
                addEquipmentInfoColumns(connectionSource);
            }
            if (current < 46) {
                addInspectEquipmentColumns(connectionSource);
            }
            // Level 47 has no step; a database stored at 46 or 47 comes here.
            if (current < 48) {
                addPhotographOnlyColumns(connectionSource);
            }
            // From this level on, onCreate does not repeat the steps, so a new install relies on
            // the entity classes for these columns.
            if (current < 49) {
                addMaintenancePerformDateColumns();
            }
            if (current < 50) {
                addScanImgPathColumns();
            }
            // Level 51 has no step; a database stored at 50 or 51 runs this one, which discards
            // all patrol feedback rows.
            if (current < 52) {
                updatePatrolLineAndFeedback();
            }
            if (current < 53) {
                addDelayMaiDayColumns();
            }
            if (current < 54) {
                addMeterLocTypeColumns();
            }
            if (current < 55) {
                addCycleAndPhotoColumns();
            }
            // Drops and rebuilds BuildingEntity, discarding building rows stored before 56.
            if (current < 56) {
                recreateBuildingTable();
            }
            if (current < 57) {
                addPatrolSubmitStatusColumn();
            }
            if (current < 58) {
                addPlanEndDayColumns();
            }
            // Level 59 has no step; this test covers a database stored at 58 or 59.
            if (current < 60) {
                addInspectionPlanEndDayColumn();
            }
            if (current < 61) {
                addPatrolImageColumns();
            }
            if (current < 62) {
                addPatrolNameColumns();
            }
            if (current < 63) {
                addHandlerColumns();
            }
            if (current < 64) {
                addSignInOrderColumn();
            }
            if (current < 65) {
                addSafeEquFlagColumns();
            }
            if (current < 66) {
                addPatrolPhotoCountColumn();
            }
            if (current < 67) {
                addRecordThumbUrlColumns();
            }
            if (current < 68) {
                addInspectProjectHandlerColumns();
            }
            if (current < 69) {
                addEquInsPlanEntryColumn();
            }
            if (current < 70) {
                addPatrolDateSpanColumns();
            }
            if (current < 71) {
                addRoomReadDateColumn();
            }
            if (current < 72) {
                addMaiEmpNameColumn();
            }
            // Besides the two ALTERs, this step calls StartupHelper.init(), so that call happens
            // during the upgrade itself.
            if (current < 73) {
                addInstallAddressColumns();
            }
            if (current < 74) {
                createQualityTables();
            }
            if (current < 75) {
                addCanPreMaiColumn();
            }
            if (current < 76) {
                addPatrolStepCountColumn();
            }
            if (current < 77) {
                addQualityStandardColumns();
            }
            if (current < 78) {
                addQualityCheckPlaceColumns();
            }
            if (current < 79) {
                addQualityLocationColumns();
            }
            if (current < 80) {
                addMaiContractColumns();
            }
            if (current < 81) {
                addCheckParamOptionalValueColumn();
            }
            if (current < 82) {
                addPatrolTimeColumns();
            }
            if (current < 83) {
                addPatrolStartDateColumns();
            }
            if (current < 84) {
                addPatrolUploadedColumn();
            }
            if (current < 85) {
                addPatrolPointListColumn();
            }

            if (current < 86) {
                addCheckParamNeededColumn();
            }
            if (current < 87) {
                addAbnormalOptionalColumn();
            }

            if (current < 88) {
                addEndDateTimeColumn();
            }
            if (current < 89) {
                addRoomImageUrlColumn();
            }
            if (current < 90) {
                addPatrolRequireColumn();
            }
            if (current < 91) {
                addUploadPicColumn();
            }
            if (current < 92) {
                addPatrolSignTimeLimitColumn();
            }
            if (current < 93) {
                addRoomSubmitImagePathColumn();
            }
            if (current < 94) {
                addRoomQrCodeColumn();
            }
            if (current < 95) {
                addSignMethodColumns();
            }
            if (current < 96) {
                addRoomTotalColumns();
            }
            if (current < 97) {
                addPointSvgColumns();
            }
            if (current < 98) {
                addPidColumns();
            }
            if (current < 99) {
                addSignRangeColumns();
            }
            if (current < 100) {
                addSignTypeColumns();
            }
            if (current < 101) {
                addEarlyMaiDayColumn();
            }
            // The last level must equal DATABASE_VERSION. To add a level, raise that constant and
            // add a new block here with the next number; onCreate does not pick it up
            // automatically.
            if (current < 102) {
                migrateUnitEntityTable();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Level 84 step: adds isUploaded with INTEGER type to PatrolTaskEntity.
     */
    public final void addPatrolUploadedColumn() {
        BaseDao<PatrolTaskEntity, String> baseDao = new PatrolTaskDao();
        baseDao.executeSql("ALTER TABLE PatrolTaskEntity ADD COLUMN isUploaded INTEGER");
    }

    /**
     * Level 85 step: adds updatePointList to DealPatrolSubmitEntity.
     */
    public final void addPatrolPointListColumn() {
        DealPatrolSubmitDao baseDao = new DealPatrolSubmitDao();
        baseDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN updatePointList TEXT");
    }

    /**
     * Level 76 step: adds stepCount to DealPatrolSubmitEntity.
     */
    public final void addPatrolStepCountColumn() {
        DealPatrolSubmitDao baseDao = new DealPatrolSubmitDao();
        baseDao.executeSql("ALTER TABLE DealPatrolSubmitEntity ADD COLUMN stepCount TEXT");
    }

    /**
     * Level 71 step: adds beforeReadDate to RoomEntity, run through a patrol line DAO because the
     * SQL names its own table.
     */
    public final void addRoomReadDateColumn() {
        BaseDao<PatrolTaskLineEntity, String> baseDao2 = new PatrolTaskLineDao();
        baseDao2.executeSql("ALTER TABLE RoomEntity ADD COLUMN beforeReadDate TEXT");
    }

}
