/*
 * Reads, writes and deletes TechnicalEntity rows through ORMLite, fetching a DAO for the entity's
 * class from the DatabaseManager singleton on every call rather than holding one. Each public
 * method logs its input, obtains the DAO, casts it to a typed Dao and runs a single operation. A
 * SQLException from the operation is logged and rethrown, so the caller always sees the failure.
 * The lifecycle hooks do nothing.
 */
package com.v3d.equalcore.internal.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.v3d.equalcore.internal.configuration.model.manager.DaoConfiguration;
import com.v3d.equalcore.internal.manager.BaseManager;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.storage.DatabaseManager;
import com.v3d.equalcore.internal.technical.TechnicalEntity;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The DaoFactory. Handles access to the database through ORMLite DAOs.
 */
public class DaoFactory extends BaseManager<DaoConfiguration> implements DaoFactoryManager {

	/**
	 * Constructor
	 * @param pContext
	 * @param configuration
	 */
	public DaoFactory(Context pContext, DaoConfiguration configuration) {
		super(pContext, configuration);
		EQLogger.info("V3D-EQ-DB", "Init DaoFactory");
	}

	/**
	 * No start work is needed because no DAO or connection is held between calls.
	 */
	@Override
	protected void start() {
		// Not needed
	}

	/**
	 * Likewise nothing is released on stop, since each method fetches its DAO afresh.
	 */
	@Override
	protected void stop(EQKpiEvents pEventWhichStoppedTheService) {
		// Not needed
	}

	/**
	 * Return the appropriate Dao Object for the type given in parameter
	 * @param kpiType Kpi Type
	 * @return The ORMlite dao for this entity
	 * @throws java.sql.SQLException if the dao cannot be created
	 */
	private Dao<?, ?> getTechnicalDao(Class<?> kpiType) throws SQLException {
		EQLogger.error("V3D-EQ-DB", "getTechnicalDao for kpiType : %s", kpiType);

		// Get the DAO from the database helper
		return DatabaseManager.getInstance().getDatabase().getHelper().getDao(kpiType);
	}

	public boolean deleteFromDataBase(TechnicalEntity pExternalKpi) throws SQLException {

		EQLogger.info("V3D-EQ-DB", "deleteTechnicalFromDataBase: %s", pExternalKpi);

		// The DAO is picked by the runtime class of the entity, so each concrete entity subclass
		// is deleted from the table mapped for that subclass.
		Dao<?,?> lDao = getTechnicalDao(pExternalKpi.getClass());

		try {
			// The cast is unchecked and generics are erased, so the Integer id type is not
			// verified; ORMLite's delete works from the id field of the entity itself.
			@SuppressWarnings("unchecked")
			int result = ((Dao<TechnicalEntity, Integer>)lDao).delete(pExternalKpi);

			EQLogger.debug("V3D-EQ-DB", "%s", result);

			// The deleted row count is only logged; true is returned whenever delete does not
			// throw, including when the count is zero.
			return true;

		} catch (SQLException e) {
			EQLogger.error("V3D-EQ-DB", e, "");
			throw e;
		}
	}

	public ArrayList<TechnicalEntity> getFromDataBase(Class<? extends TechnicalEntity> kpiType) throws SQLException {

		EQLogger.info("V3D-EQ-DB", "getTechnicalFromDataBase : %s", kpiType);
		Dao<?,?> lDao = getTechnicalDao(kpiType);
		try {
			//gets the list from disk
			@SuppressWarnings("unchecked")
			List<TechnicalEntity> lTechnicalList =(( Dao<TechnicalEntity, Long>)lDao).queryForAll();
			//Return Arraylist
			return (ArrayList<TechnicalEntity>) lTechnicalList;
		} catch (SQLException pE) {
			EQLogger.error("V3D-EQ-DB", "Failed to get Technical persisted List for type : %s for reason : %s", kpiType, pE);
			throw pE;
		} 
	}

	public TechnicalEntity getTechnicalForId(
			Class<? extends TechnicalEntity> kpiType, Integer survey_info_id) throws SQLException {

		EQLogger.info("V3D-EQ-DB", "getSingleTechnicalForId : %s", survey_info_id );
		Dao<?,?> lDao = getTechnicalDao(kpiType);

		try {
			// Filters on the survey_info_id column; queryForFirst yields the first matching row,
			// or null when none matches, so callers must handle a null result.
			@SuppressWarnings("unchecked")
			TechnicalEntity lTechnical =  (TechnicalEntity) ((Dao<TechnicalEntity, Long>) lDao).queryBuilder().where().eq("survey_info_id", survey_info_id).queryForFirst();
			
			return lTechnical;
		} catch (SQLException pE) {
			EQLogger.error("V3D-EQ-DB", "Failed to get Technical persisted Kpi for type : %s forreason : %s", kpiType, pE);
			throw pE;
		}
	}


	public void saveToDataBase(TechnicalEntity pExternalKpi) throws SQLException{

		EQLogger.info("V3D-EQ-DB", "saveSingleTechnicalToDataBase : ", pExternalKpi.toString());

		Dao<?,?> lDao = getTechnicalDao(pExternalKpi.getClass());

		try {
			// createOrUpdate inserts the entity when its id is not yet in the table and updates
			// the existing row otherwise, so saving the same entity twice does not create a
			// duplicate row.
			@SuppressWarnings("unchecked")
			Dao<TechnicalEntity,Long> lOriginalDao = (Dao<TechnicalEntity,Long>)  lDao;
			//Insert or update the KPI
			lOriginalDao.createOrUpdate(pExternalKpi);

		} catch (SQLException e) {
			EQLogger.error("V3D-EQ-DB", e, "");
			throw e;
		} 
	}

	@Override
	public String getName() {
		return "DAO";
	}
}
